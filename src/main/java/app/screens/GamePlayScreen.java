/*
 * Runs one match screen. Init builds the equipped background, three layer groups on the main
 * stage, the HUD, the pause and quit dialogs on a second stage, and finally the match controller,
 * which receives the screen itself. Each frame, update lets the match advance its turn state, and
 * draw renders the main stage and then the dialog stage. Static BotManager fields (isPaused,
 * baseBet, roundsPlayed, startTime, needsRefresh) carry state between this screen and the others,
 * and pausing, quitting, bet picking and ad timing all read or write them.
 */
package app.screens;

import app.shop.MainPanel;
import app.ui.popup.GameHud;
import app.ui.popup.GameResultGroup;
import app.ui.popup.QuitDialog;
import app.ui.popup.RateDialog;
import app.ui.popup.SoundSettingsDialog;
import app.game.ScreenLayout;
import app.game.table.BotManager;
import app.game.table.UnoMatch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.sdk.achievements.AchievementsService;
import core.sdk.achievements.ui.groups.GroupAchievementsItem;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class GamePlayScreen extends BaseGdxScreen {
    public GameResultGroup resultPanel;

    // UI
    public MainPanel shopPopup;
    public Image background;
    /**
     * Field initializers run after BaseGdxScreen's constructor returns, so this stage shares
     * whatever viewport that constructor set up with the main stage.
     */
    public Stage uiStage = new Stage(viewport);
    public Group backLayer;
    public Group middleLayer;
    public Group frontLayer;
    // Components
    public GameHud infoBar;
    public QuitDialog quitDialog;
    public SoundSettingsDialog pausePanel;
    // Controller
    public UnoMatch board;

    public GamePlayScreen(IScreenProxy screenProxy) {
        super();

        // uiStage is added first, so dialogs see each touch before the table does.
        // setInputProcessor replaces the app-wide processor, so any processor set by an earlier
        // screen stops receiving input.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(uiStage);
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);

        this.screenProxy = screenProxy;
        init();
    }

    public IScreenProxy screenProxy;

    @Override
    public void update() {
        board.updateTurnState();
    }

    @Override
    public void draw() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // While BotManager.isPaused is set, stage skips act but still gets draw. uiStage holds
        // pausePanel and quitDialog, and it gets both calls every frame, so those dialogs are not
        // affected by the pause.
        if (!BotManager.isPaused) {
            stage.act(Gdx.graphics.getDeltaTime());
        }
        stage.draw();

        uiStage.act(Gdx.graphics.getDeltaTime());
        uiStage.draw();
    }

    public void init() {
        createBackground();
        createLayers();
        createInfoBar();
        createPausePanel();
        createQuitDialog();
        // The board is created last, after every layer and dialog exists. Until it is set, update
        // and openQuitDialog would dereference null.
        createBoard();
    }

    public void createBackground() {
        background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        // The image is 10 larger than the design size on each axis and centred. With a
        // design width of 1280 it is 1290 wide and overhangs 5 px on each side.
        background.setSize(ScreenLayout.designWidth + 10, ScreenLayout.designHeight + 10);
        background.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        stage.addActor(background);
    }

    public void createBoard() {
        board = new UnoMatch(this);
    }

    public void createQuitDialog() {
        quitDialog = new QuitDialog(this);
        uiStage.addActor(quitDialog);
    }

    public void createPausePanel() {
        pausePanel = new SoundSettingsDialog(this);
        uiStage.addActor(pausePanel);
    }

    public void createInfoBar() {
        infoBar = new GameHud(this);
        // The HUD goes into backLayer, so createLayers must run before createInfoBar.
        backLayer.addActor(infoBar);
    }

    public void createLayers() {
        backLayer = new Group();
        middleLayer = new Group();
        frontLayer = new Group();

        // With childrenOnly, a layer is never a touch target itself, but its children still
        // receive hits.
        backLayer.setTouchable(Touchable.childrenOnly);
        middleLayer.setTouchable(Touchable.childrenOnly);
        frontLayer.setTouchable(Touchable.childrenOnly);

        // Only frontLayer is given the full design size, anchored at the origin.
        frontLayer.setSize(ScreenLayout.designWidth, ScreenLayout.designHeight);
        frontLayer.setPosition(0, 0);

        // Add order sets draw order: back, then middle, then front. The background was added
        // earlier, so it sits beneath all three layers.
        stage.addActor(backLayer);
        stage.addActor(middleLayer);
        stage.addActor(frontLayer);
    }

    public void updateTimer(int secondsLeft) {
        infoBar.updateTimer(secondsLeft);
    }

    // WIN POPUP
    public void showResults() {
        // Each call builds a new GameResultGroup, and resultPanel keeps only the latest one.
        resultPanel = new GameResultGroup(this);
        frontLayer.addActor(resultPanel);

        // The achievement is optional. When present, it is centred horizontally 100 units below
        // the top edge and added after resultPanel, so it draws above the results.
        GroupAchievementsItem achievement = AchievementsService.processAllNewAchievementsItems();
        if (achievement != null) {
            achievement.setPosition(ScreenLayout.designWidth / 2f, ScreenLayout.designHeight - 100);
            achievement.setOrigin(Align.center);
            achievement.show();

            frontLayer.addActor(achievement);
        }
    }

    public void showRateDialogIfDue() {
        // The rate dialog appears only when gameWon equals exactly 2. It is added straight to the
        // stage, after the layers, so it draws over them.
        if (GameData.getInstance().userData.gameWon == 2) {
            RateDialog rateDialog = new RateDialog(this);
            stage.addActor(rateDialog);
            rateDialog.show();
        }
    }

    // QUIT
    public void quitToHome() {
        // BotManager.isPaused is static, so clear it before leaving. Otherwise draw would keep
        // skipping stage.act on the next GamePlayScreen.
        BotManager.isPaused = false;
        // The ad check runs before navigation, and the event is sent afterwards. With roundsPlayed
        // 3 the event name is "quit_game_menu_at_3".
        showInterstitialIfDue();
        screenProxy.goHomeScreen();

        // Track event
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("quit_game_menu_at_" + BotManager.roundsPlayed);
    }

    public void quitToModeSelect() {
        BotManager.isPaused = false;
        showInterstitialIfDue();
        screenProxy.goSelectModeScreen();

        // Track event
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("quit_to_select_mode_at_" + BotManager.roundsPlayed);
    }

    public void showPauseMenu() {
        // Setting the flag freezes stage.act in draw. The pause panel lives on uiStage, so it
        // keeps animating.
        BotManager.isPaused = true;
        pausePanel.show();
    }

    public void tryStartGame() {
        showInterstitialIfDue();

        // The minimum stake is the remote multiplier times the current bet. With multiplier 10 and
        // bet 100, a wallet of 900 fails the check, so a lower affordable bet is picked and the
        // player is sent to mode select instead of replaying.
        double requiredMoney = GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START * BotManager.baseBet;
        if (GameData.getInstance().userData.wallet < requiredMoney) {
            pickBetAmount();
            screenProxy.goSelectModeScreen();
            return;
        }

        // A replay from here clears needsRefresh, while the menu's start button sets it to true
        // before going to play.
        BotManager.needsRefresh = false;
        screenProxy.goPlaying();
    }

    public void openQuitDialog() {
        // In phase 0 the screen quits at once without the dialog. Otherwise the dialog shows the
        // bet times the number of cards in player 0's hand, for example 50 × 7 = 350.
        if (board.phase == 0) {
            quitToHome();
            return;
        }

        quitDialog.setAmount(BotManager.baseBet * board.players[0].cards.size());
        quitDialog.show();
    }

    // SYSTEM
    public void showInterstitialIfDue() {
        // The wait comes from remote config and defaults to 90 000 ms. On round 1 an ad is always
        // shown and the timer restarts. Later, an ad is shown only once at least that long has
        // passed since startTime, for example 95 000 ms later, and the timer restarts again.
        int timeToWait = PlatformProxy.getInstance().analyticsController.getConfigIntValue("value_interstitial", 90 * 1000);
        if (BotManager.roundsPlayed == 1) {
            BotManager.startTime = System.currentTimeMillis();
            PlatformProxy.getInstance().adsController.showInterstitialAds();
        } else if (System.currentTimeMillis() - BotManager.startTime >= timeToWait) {
            BotManager.startTime = System.currentTimeMillis();
            PlatformProxy.getInstance().adsController.showInterstitialAds();
        }
    }

    public void pickBetAmount() {
        boolean chosen = false;
        // The scan runs from the highest bet down and stops at the first affordable one, so the
        // highest affordable bet wins. If none qualifies, index 0 is used, so betAmounts must not
        // be empty.
        for (int i = ScreenLayout.betAmounts.size() - 1; i >= 0; i--) {
            // For example, with betAmounts [100, 500, 1000], multiplier 10 and wallet 6000: index
            // 2 needs 10000 and fails, index 1 needs 5000 and passes, so baseBet becomes 500.
            if (GameData.getInstance().userData.wallet >= ScreenLayout.betAmounts.get(i) * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
                BotManager.baseBet = ScreenLayout.betAmounts.get(i);
                chosen = true;
                break;
            }
        }
        if (!chosen) {
            BotManager.baseBet = ScreenLayout.betAmounts.get(0);
        }
    }

    public void showShop() {
        // The popup is built once and reused. Its close callback refreshes resultPanel, so
        // showResults must have run first.
        if (shopPopup == null) {
            // The lambda reads the field shopPopup, which is already assigned by the time the
            // close callback runs.
            shopPopup = new MainPanel(() -> {
                shopPopup.setVisible(false);
                resultPanel.refreshWallet();
            });
            shopPopup.setVisible(false);
            stage.addActor(shopPopup);
        }

        shopPopup.setVisible(true);
    }
}
