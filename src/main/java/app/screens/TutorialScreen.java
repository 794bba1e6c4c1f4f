package app.screens;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.game.table.BotManager;
import app.ui.content.GameTable;
import app.ui.content.SoundSettingsPanel;
import app.ui.content.TutorialCardPanel;
import app.ui.content.TutorialState;

import c.a.a.k;
import c.a.a.x.a.i;
import c.a.a.x.a.j.n;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class TutorialScreen extends BaseGdxScreen {
    // UI
    public c.a.a.x.a.h uiStage = new c.a.a.x.a.h(viewport);
    public c.a.a.x.a.e_2 backLayer;
    public c.a.a.x.a.e_2 middleLayer;
    public c.a.a.x.a.e_2 frontLayer;
    // Components
    public Image settingsIcon;
    public c.a.a.x.a.e_2 skipButton;
    public SoundSettingsPanel tutorialDialog;
    // Controller
    public GameTable tutorialController;

    public TutorialScreen(IScreenProxy screenProxy) {
        super();
        k multiplexer = new k();
        multiplexer.a(uiStage);
        multiplexer.a(stage);
        c.a.a.g_2.d.d(multiplexer);

        Assets.outlineFont.r().q = true;
        // Initialize screen
        this.screenProxy = screenProxy;
        init();
    }

    public IScreenProxy screenProxy;

    @Override
    public void update() {
        tutorialController.onUpdate();
    }

    @Override
    public void draw() {
        // 16384 = color buffer bit
        c.a.a.g_2.g.l0(16384);
        // Once the settings icon sets TutorialState.settingsChanged, stage no longer gets P, and
        // nothing in this class clears the flag. uiStage holds the dialog and always gets P.
        if (!TutorialState.settingsChanged) {
            stage.P(c.a.a.g_2.b.a());
        }
        stage.a0();

        uiStage.P(c.a.a.g_2.b.a());
        uiStage.a0();
    }

    public void init() {
        createBackground();
        createLayers();
        createButtons();
        createTutorialDialog();
        createTutorialController();
    }

    // BACKGROUND
    public void createBackground() {
        // The tutorial uses a fixed background, regardless of which one is equipped.
        String bgName = "bg10";
        c.a.a.x.a.b_2 background = GUI.createImage(BackgroundData.backgrounds.get(bgName), ScreenLayout.designWidth + 10, ScreenLayout.designHeight + 10);
        background.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t, 1);
        stage.Q(background);
    }

    // BUTTONS
    public void createButtons() {
        // Settings button
        TextureAtlas.AtlasRegion settingsRegion = Assets.commonAtlas.m("btnSetting");
        settingsIcon = GUI.createImage(settingsRegion, ScreenLayout.sizeSmall.s, ScreenLayout.sizeSmall.t);
        // The icon sits 20 units from the left edge and 75 below the top. The skip button mirrors
        // it at 20 from the right.
        settingsIcon.setPosition(ScreenLayout.sizeSmall.s / 2 + 20, ScreenLayout.designHeight - 75, 1);
        uiStage.Q(settingsIcon);
        SoundHelper.addClickEffect(settingsIcon, new n() {
            @Override
            public void run() {
                TutorialState.settingsChanged = true;
                tutorialDialog.show();
            }
        });

        // Skip button
        TextureAtlas.AtlasRegion greenRegion = Assets.commonAtlas.m("btnGreen");
        skipButton = GUI.createButton(greenRegion, Util.locale.d("skipTutorial"), ScreenLayout.sizeWide.s, ScreenLayout.sizeWide.t, Assets.outlineFont, 0.45f);
        skipButton.setPosition(ScreenLayout.designWidth - 20 - ScreenLayout.sizeWide.s / 2, ScreenLayout.designHeight - 75, 1);
        uiStage.Q(skipButton);
        SoundHelper.addClickEffect(skipButton, new n() {
            @Override
            public void run() {
                onSkipPressed();
            }
        });
    }

    public void onSkipPressed() {
        // The first skip counts as finishing the tutorial and starts a game. Later skips show an
        // ad and go home.
        boolean completedTutorial = GameData.getInstance().settingsData.isCompleteTutorial;
        if (!completedTutorial) {
            startFirstGame();
            return;
        }
        showInterstitialAd();
        returnToHome();
    }

    public void createTutorialDialog() {
        tutorialDialog = new SoundSettingsPanel(this);
        uiStage.Q(tutorialDialog);
    }

    public void createTutorialController() {
        tutorialController = new GameTable(this);
    }

    // LAYERS
    public void createLayers() {
        backLayer = new c.a.a.x.a.e_2();
        middleLayer = new c.a.a.x.a.e_2();
        frontLayer = new c.a.a.x.a.e_2();

        backLayer.setTouchable(i.childrenOnly);
        middleLayer.setTouchable(i.childrenOnly);
        frontLayer.setTouchable(i.childrenOnly);

        frontLayer.setSize(ScreenLayout.designWidth, ScreenLayout.designHeight);
        frontLayer.setPosition(0, 0);

        stage.Q(backLayer);
        stage.Q(middleLayer);
        stage.Q(frontLayer);
    }

    public void startFirstGame() {
        // Completion is marked before leaving, so later skips and finishes take the
        // returning-player path. The bet resets to betAmounts[0]. The ad shown here does not
        // restart BotManager.startTime.
        GameData.getInstance().settingsData.completeTutorial();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("start_game_" + GameData.getInstance().userData.gamePlayed);
        PlatformProxy.getInstance().adsController.showInterstitialAds();
        BotManager.baseBet = ScreenLayout.betAmounts.get(0);
        screenProxy.goPlaying();
    }

    public void returnToHome() {
        screenProxy.goHomeScreen();
    }

    // TUTORIAL STATE
    public void replaceButtonsWithPanel() {
        // Both buttons live on uiStage, while the panel goes into frontLayer on stage.
        settingsIcon.remove();
        skipButton.remove();

        TutorialCardPanel tutorialPanel = new TutorialCardPanel(this);
        frontLayer.addActor(tutorialPanel);
    }

    public void hideTutorial() {
        tutorialController.advanceTurn();
    }

    // SYSTEM
    public void showInterstitialAd() {
        // Restarting startTime makes GamePlayScreen's interstitial interval count from this ad.
        BotManager.startTime = System.currentTimeMillis();
        PlatformProxy.getInstance().adsController.showInterstitialAds();
    }

    public void onTutorialFinished() {
        // The first finish goes to mode select, and repeat viewings return home. Both paths show
        // an ad.
        if (!GameData.getInstance().settingsData.isCompleteTutorial) {
            GameData.getInstance().settingsData.completeTutorial();
            showInterstitialAd();
            screenProxy.goSelectModeScreen();
            return;
        }
        showInterstitialAd();
        screenProxy.goHomeScreen();
    }
}
