package app.screens;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.game.table.BotManager;
import app.ui.menu2.BetSelector;
import app.ui.menu2.HowToPlayDialog;
import app.ui.menu2.ModeSelector;
import app.ui.menu2.ModeSelector2;
import app.ui.menu2.NotEnoughMoneyDialog;
import app.ui.menu2.PlayerCountSelector;
import app.ui.menu2.UnlockModePopup;
import app.ui.wallet.BackPanel;
import app.ui.wallet.PlayerInfoPanel;
import app.ui.wallet.TimeLimitPanel;
import app.ui.wallet.WinEffect;

import c.a.a.v.m;
import c.a.a.x.a.j.n;
import c.a.a.x.a.j.p;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

/**
 * Main menu screen - handles player selection, mode selection, and settings.
 */
public class MenuScreen extends BaseGdxScreen {

    // Background layers
    public c.a.a.x.a.e_2 backLayer;
    public c.a.a.x.a.e_2 contentLayer;

    // Background
    public Image background;

    // Dialogs
    public PlayerCountSelector rankPanel;
    public BetSelector helpPanel;
    public ModeSelector shopPanel;
    public TimeLimitPanel rewardPanel;

    // Top bar
    public PlayerInfoPanel timerDisplay;

    // Bottom bar
    public c.a.a.x.a.e_2 startButton;
    public c.a.a.x.a.e_2 settingsButton;

    // Message popup
    public HowToPlayDialog messagePopup;
    public NotEnoughMoneyDialog startDialog;

    public ModeSelector2 dailyPanel;

    public IScreenProxy screenProxy;

    public MenuScreen(IScreenProxy screenProxy) {
        super();
        this.screenProxy = screenProxy;
        init();
    }

    public void init() {
        createLayers();
        initElements();

        // UnlockModePopup is added to stage only after every other element has been built.
        if (UnlockModePopup.hasNewModes()) {
            UnlockModePopup unlockDialog = new UnlockModePopup(this);
            stage.Q(unlockDialog);
        }
    }

    public void initElements() {
        // Background
        background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        background.setSize(ScreenLayout.designWidth + 10, ScreenLayout.designHeight + 10);
        background.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t, 1);
        backLayer.addActor(background);

        // UI Components
        createTimerDisplay();
        createRankPanel();
        createHelpPanel();
        createShopPanel();
        createDailyPanel();
        createRewardPanel();
        createMenuButtons();

        createMessagePopup();
    }

    public void createLayers() {
        backLayer = new c.a.a.x.a.e_2();
        this.contentLayer = new c.a.a.x.a.e_2();

        stage.Q(backLayer);
        stage.Q(contentLayer);

        // contentLayer is centred on screen, and its children are placed as offsets from that
        // centre. That is why topBar sits at y = screenCenter.t and the buttons at negative y.
        contentLayer.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t, 1);
    }

    public void createStartDialog() {
        startDialog = new NotEnoughMoneyDialog(this);
        stage.Q(startDialog);
        startDialog.show();
    }

    public void createHelpPanel() {
        helpPanel = new BetSelector(this);
        contentLayer.addActor(helpPanel);
    }

    public void createShopPanel() {
        shopPanel = new ModeSelector(this);
        contentLayer.addActor(shopPanel);
    }

    public void createRankPanel() {
        rankPanel = new PlayerCountSelector(this);
        contentLayer.addActor(rankPanel);
    }

    public void createRewardPanel() {
        rewardPanel = new TimeLimitPanel();
        stage.Q(rewardPanel);
    }

    public void createTimerDisplay() {
        c.a.a.x.a.e_2 topBar = new c.a.a.x.a.e_2();
        topBar.setPosition(0, ScreenLayout.screenCenter.t, 1);
        contentLayer.addActor(topBar);

        // Player info
        timerDisplay = new PlayerInfoPanel();
        // The panel sits in the left quarter, shifted right by half its width. With screenCenter.s
        // 640 and a panel width of 200, x = -320 + 100 = -220. The y offset hangs the panel below
        // the top edge.
        timerDisplay.setPosition(-ScreenLayout.screenCenter.s / 2 + PlayerInfoPanel.PANEL_SIZE.s / 2,
            -PlayerInfoPanel.PANEL_SIZE.t / 2, 1);
        topBar.addActor(timerDisplay);

        // Back button
        c.a.a.x.a.b_2 backButton = new BackPanel();
        backButton.setPosition(BackPanel.panelOffsetX,
            -ScreenLayout.sizeSmall.t / 2 - 20, 1);
        topBar.addActor(backButton);
        SoundHelper.addClickEffect(backButton, new n() {
            @Override
            public void run() {
                screenProxy.goHomeScreen();
            }
        });
    }

    public void createMenuButtons() {
        c.a.a.x.a.e_2 buttonsPanel = new c.a.a.x.a.e_2();
        // The panel sits 85% of the half-height below centre, e.g. screenCenter.t 360 gives y =
        // -306.
        buttonsPanel.setPosition(0, -ScreenLayout.screenCenter.t * 0.85f, 1);
        contentLayer.addActor(buttonsPanel);

        // Start button
        TextureAtlas.AtlasRegion greenRegion = Assets.selectModeAtlas.m("btnContinue");
        startButton = GUI.createButton(greenRegion, Util.locale.d("start"),
            ScreenLayout.sizeWide.s, ScreenLayout.sizeWide.t, Assets.outlineFont, 0.45f);
        // Start and settings sit 140 units on either side of buttonsPanel's centre.
        startButton.setPosition(140.0f, 0, 1);
        buttonsPanel.addActor(startButton);
        SoundHelper.addClickEffect(startButton, new n() {
            @Override
            public void run() {
                // There are three tiers. Below what the smallest bet needs, the not-enough-money
                // dialog opens. Below what the current baseBet needs, a message shows that amount.
                // Otherwise the game saves and starts. With betAmounts[0] at 100 and a multiplier
                // of 10, a wallet of 800 gets the dialog, and a baseBet of 500 needs 5000.
                if (GameData.getInstance().userData.wallet < ScreenLayout.betAmounts.get(0) * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
                    createStartDialog();
                } else if (GameData.getInstance().userData.wallet < BotManager.baseBet * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
                    String bet = Util.convertMoneyToShortString(BotManager.baseBet * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START);
                    String text = String.format("%s: %s", Util.locale.d("minMoneyToStart"), bet);
                    showMessage(text);
                } else {
                    // needsRefresh true marks a start from the menu. GamePlayScreen.tryStartGame
                    // sets it false instead.
                    BotManager.savePlayingData();
                    BotManager.needsRefresh = true;
                    screenProxy.goPlaying();
                }

                // This is tracked on every tap, including taps that do not start a game.
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("start_game_" + GameData.getInstance().userData.gamePlayed);
            }
        });

        // Settings button
        TextureAtlas.AtlasRegion yellowRegion = Assets.selectModeAtlas.m("btnSetting");
        settingsButton = GUI.createButton(yellowRegion, Util.getTextLocale("setting"),
            ScreenLayout.sizeWide.s, ScreenLayout.sizeWide.t, Assets.outlineFont, 0.45f);
        settingsButton.setPosition(-140.0f, 0, 1);
        buttonsPanel.addActor(settingsButton);
        SoundHelper.addClickEffect(settingsButton, new n() {
            @Override
            public void run() {
                rewardPanel.show();
            }
        });
    }

    public void createMessagePopup() {
        messagePopup = new HowToPlayDialog(this);
        stage.Q(messagePopup);
    }

    // Public methods for child panels

    public void refreshTimerDisplay() {
        timerDisplay.updateCoins();
    }

    public void openFirstTab() {
        shopPanel.highlight(0);
    }

    public void openSecondTab() {
        shopPanel.highlight(1);
    }

    public void showMessage(String text) {
        // Each call adds its own label, and the final callback removes it, so each label is
        // discarded once its actions finish.
        c.a.a.x.a.b_2 popup = GUI.createLabel(Assets.outlineFont, text, Color.a, 0.5f);
        popup.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t, 1);
        popup.setVisible(false);
        stage.Q(popup);

        p popupAction = c.a.a.x.a.j.a_2.D(c.a.a.x.a.j.a_2.b(0.0f), c.a.a.x.a.j.a_2.H(true), c.a.a.x.a.j.a_2.c(1.0f, 0.2f));
        popup.addAction(c.a.a.x.a.j.a_2.o(popupAction,
            c.a.a.x.a.j.a_2.E(c.a.a.x.a.j.a_2.m(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t + 20f, 1, 0.5f, c.a.a.v.f_2.x),
                c.a.a.x.a.j.a_2.e(1.5f), c.a.a.x.a.j.a_2.c(0.0f, 0.2f), new n() {
                    @Override
                    public void run() {
                        popup.remove();
                    }
                })));
    }

    public void showDailyPanel() {
        // refreshSelection runs before show on every open.
        dailyPanel.refreshSelection();
        dailyPanel.show();
    }

    public void showMessagePopup(String message) {
        messagePopup.setInfo(message);
        messagePopup.show();
    }

    public void refreshDailyPanel() {
        dailyPanel.refreshUnlocks();
    }

    public void showCoinReward(double amount) {
        // The effect uses timerDisplay's position in stage coordinates. The coin count is
        // refreshed only from its callback.
        m pos = Util.getActorPositionOnStage(timerDisplay);
        WinEffect coinEffect = new WinEffect(amount, pos,
            new n() {
                @Override
                public void run() {
                    refreshTimerDisplay();
                }
            });
        stage.Q(coinEffect);
    }

    public void createDailyPanel() {
        dailyPanel = new ModeSelector2(this);
        stage.Q(dailyPanel);
    }
}
