/*
 * Builds the main menu. A back layer holds the equipped background, and a centred content layer
 * holds the top bar, the player count, bet and mode selectors, and the start and settings buttons.
 * The modes panel, time limit panel and dialogs go straight onto the stage above those layers.
 * Child panels receive the screen and call back into its public methods to refresh coins,
 * highlight a mode, show a floating message, open the modes or how-to panels, or play a coin
 * reward. The start button checks the wallet against two minimums before saving play data and
 * switching screens.
 */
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

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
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
    public Group backLayer;
    public Group contentLayer;

    // Background
    public Image background;

    // Dialogs
    public PlayerCountSelector playerCountSelector;
    public BetSelector betSelector;
    public ModeSelector modeSelector;
    public TimeLimitPanel timeLimitPanel;

    // Top bar
    public PlayerInfoPanel playerInfo;

    // Bottom bar
    public Group startButton;
    public Group settingsButton;

    // Message popup
    public HowToPlayDialog howToPlayDialog;
    public NotEnoughMoneyDialog notEnoughMoneyDialog;

    public ModeSelector2 modesPanel;

    public IScreenProxy screenProxy;

    public MenuScreen(IScreenProxy screenProxy) {
        super();
        this.screenProxy = screenProxy;
        init();
    }

    public void init() {
        createLayers();
        initElements();

        // The unlock popup is added after everything in initElements, so it draws above the whole
        // menu.
        if (UnlockModePopup.hasNewModes()) {
            UnlockModePopup unlockDialog = new UnlockModePopup(this);
            stage.addActor(unlockDialog);
        }
    }

    public void initElements() {
        // Background
        background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        // The background uses the same sizing as the play screen: 10 units larger on each axis and
        // centred.
        background.setSize(ScreenLayout.designWidth + 10, ScreenLayout.designHeight + 10);
        background.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        // backLayer was added to the stage before contentLayer, so the background stays behind all
        // menu content.
        backLayer.addActor(background);

        // UI Components
        createTopBar();
        createPlayerCountSelector();
        createBetSelector();
        createModeSelector();
        createModesPanel();
        createTimeLimitPanel();
        createMenuButtons();

        // The how-to dialog is created hidden here and filled per mode later by showHowToPlay.
        createHowToPlayDialog();
    }

    public void createLayers() {
        backLayer = new Group();
        this.contentLayer = new Group();

        stage.addActor(backLayer);
        stage.addActor(contentLayer);

        // contentLayer is centred on screen, and its children are placed as offsets from that
        // centre. That is why topBar sits at y = screenCenter.y and the buttons at negative y.
        contentLayer.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
    }

    /**
     * Each call builds, adds and shows a new dialog instance. It is reached from the start button
     * when the wallet cannot cover even the smallest bet.
     */
    public void createNotEnoughMoneyDialog() {
        notEnoughMoneyDialog = new NotEnoughMoneyDialog(this);
        stage.addActor(notEnoughMoneyDialog);
        notEnoughMoneyDialog.show();
    }

    public void createBetSelector() {
        betSelector = new BetSelector(this);
        contentLayer.addActor(betSelector);
    }

    public void createModeSelector() {
        modeSelector = new ModeSelector(this);
        contentLayer.addActor(modeSelector);
    }

    public void createPlayerCountSelector() {
        playerCountSelector = new PlayerCountSelector(this);
        contentLayer.addActor(playerCountSelector);
    }

    public void createTimeLimitPanel() {
        timeLimitPanel = new TimeLimitPanel();
        stage.addActor(timeLimitPanel);
    }

    public void createTopBar() {
        Group topBar = new Group();
        // topBar has no size, so centre alignment leaves it exactly at x 0, on the top edge of the
        // screen in content-layer coordinates.
        topBar.setPosition(0, ScreenLayout.screenCenter.y, Align.center);
        contentLayer.addActor(topBar);

        // Player info
        playerInfo = new PlayerInfoPanel();
        // The panel sits in the left quarter, shifted right by half its width. With screenCenter.x
        // 640 and a panel width of 200, x = -320 + 100 = -220. The y offset hangs the panel below
        // the top edge.
        playerInfo.setPosition(-ScreenLayout.screenCenter.x / 2 + PlayerInfoPanel.PANEL_SIZE.x / 2,
            -PlayerInfoPanel.PANEL_SIZE.y / 2, Align.center);
        topBar.addActor(playerInfo);

        // Back button
        Actor backButton = new BackPanel();
        // The back button is placed half a small-button height plus 20 units below the top edge,
        // with its x taken from BackPanel.
        backButton.setPosition(BackPanel.panelOffsetX,
            -ScreenLayout.sizeSmall.y / 2 - 20, Align.center);
        topBar.addActor(backButton);
        SoundHelper.addClickEffect(backButton, new RunnableAction() {
            @Override
            public void run() {
                screenProxy.goHomeScreen();
            }
        });
    }

    public void createMenuButtons() {
        Group buttonsPanel = new Group();
        // The panel sits 85% of the half-height below centre, e.g. screenCenter.y 360 gives y =
        // -306.
        buttonsPanel.setPosition(0, -ScreenLayout.screenCenter.y * 0.85f, Align.center);
        contentLayer.addActor(buttonsPanel);

        // Start button
        TextureAtlas.AtlasRegion greenRegion = Assets.selectModeAtlas.findRegion("btnContinue");
        startButton = GUI.createButton(greenRegion, Util.locale.get("start"),
            ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
        // Start sits 140 units right of the panel's centre, and settings mirrors it 140 units
        // left.
        startButton.setPosition(140.0f, 0, Align.center);
        buttonsPanel.addActor(startButton);
        SoundHelper.addClickEffect(startButton, new RunnableAction() {
            @Override
            public void run() {
                // Three outcomes. With the smallest bet 100 and multiplier 10, a wallet of 800 is
                // below 1000 and gets the not-enough-money dialog. With a wallet of 3000 and a
                // current bet of 500, the wallet is below 5000 and gets a floating
                // "minMoneyToStart" message. Otherwise the game starts. The analytics event below
                // fires in all three cases.
                if (GameData.getInstance().userData.wallet < ScreenLayout.betAmounts.get(0) * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
                    createNotEnoughMoneyDialog();
                } else if (GameData.getInstance().userData.wallet < BotManager.baseBet * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
                    String bet = Util.convertMoneyToShortString(BotManager.baseBet * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START);
                    String text = String.format("%s: %s", Util.locale.get("minMoneyToStart"), bet);
                    showMessage(text);
                } else {
                    // Play data is saved and needsRefresh set before switching, so the play screen
                    // sees both.
                    BotManager.savePlayingData();
                    BotManager.needsRefresh = true;
                    screenProxy.goPlaying();
                }

                PlatformProxy.getInstance().analyticsController.trackCustomEvent("start_game_" + GameData.getInstance().userData.gamePlayed);
            }
        });

        // Settings button
        TextureAtlas.AtlasRegion yellowRegion = Assets.selectModeAtlas.findRegion("btnSetting");
        settingsButton = GUI.createButton(yellowRegion, Util.getTextLocale("setting"),
            ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
        settingsButton.setPosition(-140.0f, 0, Align.center);
        buttonsPanel.addActor(settingsButton);
        SoundHelper.addClickEffect(settingsButton, new RunnableAction() {
            @Override
            public void run() {
                // The settings button opens the time limit panel that createTimeLimitPanel placed
                // on the stage.
                timeLimitPanel.show();
            }
        });
    }

    public void createHowToPlayDialog() {
        howToPlayDialog = new HowToPlayDialog(this);
        stage.addActor(howToPlayDialog);
    }

    // Public methods for child panels

    public void refreshPlayerInfo() {
        playerInfo.updateCoins();
    }

    public void highlightNormalMode() {
        // Index 0 is the normal mode and index 1 the ultra mode in the mode selector.
        modeSelector.highlight(0);
    }

    public void highlightUltraMode() {
        modeSelector.highlight(1);
    }

    public void showMessage(String text) {
        // The label starts hidden so it never draws at full opacity before its actions run. It
        // then fades in over 0.2 s while rising 20 units over 0.5 s, waits 1.5 s, fades out over
        // 0.2 s and removes itself, about 2.2 s in all. Messages shown close together overlap at
        // the same spot.
        Actor popup = GUI.createLabel(Assets.outlineFont, text, Color.WHITE, 0.5f);
        popup.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        popup.setVisible(false);
        stage.addActor(popup);

        SequenceAction popupAction = Actions.sequence(Actions.alpha(0.0f), Actions.visible(true), Actions.alpha(1.0f, 0.2f));
        popup.addAction(Actions.parallel(popupAction,
            Actions.sequence(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 20f, Align.center, 0.5f, Interpolation.sine),
                Actions.delay(1.5f), Actions.alpha(0.0f, 0.2f), new RunnableAction() {
                    @Override
                    public void run() {
                        popup.remove();
                    }
                })));
    }

    public void showModesPanel() {
        // The selection is refreshed before the panel is shown, so it opens with the current
        // state.
        modesPanel.refreshSelection();
        modesPanel.show();
    }

    public void showHowToPlay(String modeId) {
        // setInfo must run before show so the dialog displays the requested mode.
        howToPlayDialog.setInfo(modeId);
        howToPlayDialog.show();
    }

    public void refreshModesPanel() {
        modesPanel.refreshUnlocks();
    }

    public void showCoinReward(double amount) {
        // The effect uses playerInfo's position in stage coordinates. The coin count is
        // refreshed only from its callback.
        Vector2 pos = Util.getActorPositionOnStage(playerInfo);
        // The amount and start position go to the effect, and the callback updates the coin label
        // only once the effect reaches it.
        WinEffect coinEffect = new WinEffect(amount, pos,
            new RunnableAction() {
                @Override
                public void run() {
                    refreshPlayerInfo();
                }
            });
        stage.addActor(coinEffect);
    }

    public void createModesPanel() {
        modesPanel = new ModeSelector2(this);
        stage.addActor(modesPanel);
    }
}
