/*
 * Runs the tutorial table with the same two-stage layout as the play screen. It uses a fixed
 * background instead of the equipped one, puts a settings icon and a skip button on the dialog
 * stage, and builds a GameTable controller last, which each update ticks. Skip and finish paths
 * branch on settingsData.isCompleteTutorial. A first-time player is marked complete and sent into
 * a game or to mode select, while a returning player gets an ad and goes home.
 * replaceButtonsWithPanel swaps the top buttons for a TutorialCardPanel, and hideTutorial asks the
 * controller to move to its next step.
 */
package app.screens;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.game.table.BotManager;
import app.ui.content.BotFactory;
import app.ui.content.GameTable;
import app.ui.content.SoundSettingsPanel;
import app.ui.content.TutorialCardPanel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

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

public class TutorialScreen extends BaseGdxScreen {
    // UI
    public Stage uiStage = new Stage(viewport);
    public Group backLayer;
    public Group middleLayer;
    public Group frontLayer;
    // Components
    public Image settingsIcon;
    public Group skipButton;
    public SoundSettingsPanel settingsPanel;
    // Controller
    public GameTable tutorialController;

    public TutorialScreen(IScreenProxy screenProxy) {
        super();
        // As on the play screen, uiStage gets input first, so the settings icon and skip button
        // win over the table.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(uiStage);
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);

        // This changes the shared static font object, so markup stays enabled wherever that font
        // is used afterwards.
        Assets.outlineFont.getData().markupEnabled = true;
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
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Once the settings icon sets BotFactory.settingsOpen, stage no longer gets act, until
        // SoundSettingsPanel's Continue clears the flag. uiStage holds the dialog and always gets act.
        if (!BotFactory.settingsOpen) {
            stage.act(Gdx.graphics.getDeltaTime());
        }
        stage.draw();

        uiStage.act(Gdx.graphics.getDeltaTime());
        uiStage.draw();
    }

    public void init() {
        createBackground();
        createLayers();
        createButtons();
        createSettingsPanel();
        // The controller is built after the layers, buttons and settings panel exist, and update
        // calls it every frame.
        createTutorialController();
    }

    // BACKGROUND
    public void createBackground() {
        // The tutorial always uses this one background and ignores the background the user has
        // equipped.
        String bgName = "bg10";
        Actor background = GUI.createImage(BackgroundData.backgrounds.get(bgName), ScreenLayout.designWidth + 10, ScreenLayout.designHeight + 10);
        background.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        stage.addActor(background);
    }

    // BUTTONS
    public void createButtons() {
        // Settings button
        TextureAtlas.AtlasRegion settingsRegion = Assets.commonAtlas.findRegion("btnSetting");
        settingsIcon = GUI.createImage(settingsRegion, ScreenLayout.sizeSmall.x, ScreenLayout.sizeSmall.y);
        // The icon sits 20 units in from the left and 75 below the top. The skip button mirrors it
        // on the right: with designWidth 1280 and a wide button 200 across, its centre is at x
        // 1160.
        settingsIcon.setPosition(ScreenLayout.sizeSmall.x / 2 + 20, ScreenLayout.designHeight - 75, Align.center);
        uiStage.addActor(settingsIcon);
        SoundHelper.addClickEffect(settingsIcon, new RunnableAction() {
            @Override
            public void run() {
                // The flag is set before the panel opens, so from the next frame draw stops acting
                // the table while the panel animates on uiStage.
                BotFactory.settingsOpen = true;
                settingsPanel.show();
            }
        });

        // Skip button
        TextureAtlas.AtlasRegion greenRegion = Assets.commonAtlas.findRegion("btnGreen");
        skipButton = GUI.createButton(greenRegion, Util.locale.get("skipTutorial"), ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
        skipButton.setPosition(ScreenLayout.designWidth - 20 - ScreenLayout.sizeWide.x / 2, ScreenLayout.designHeight - 75, Align.center);
        uiStage.addActor(skipButton);
        SoundHelper.addClickEffect(skipButton, new RunnableAction() {
            @Override
            public void run() {
                onSkipPressed();
            }
        });
    }

    public void onSkipPressed() {
        // A first-time skip goes straight into a real game through startFirstGame. A player who
        // has already finished the tutorial sees an ad and returns home.
        boolean completedTutorial = GameData.getInstance().settingsData.isCompleteTutorial;
        if (!completedTutorial) {
            startFirstGame();
            return;
        }
        showInterstitialAd();
        returnToHome();
    }

    public void createSettingsPanel() {
        settingsPanel = new SoundSettingsPanel(this);
        uiStage.addActor(settingsPanel);
    }

    public void createTutorialController() {
        tutorialController = new GameTable(this);
    }

    // LAYERS
    public void createLayers() {
        backLayer = new Group();
        middleLayer = new Group();
        frontLayer = new Group();

        backLayer.setTouchable(Touchable.childrenOnly);
        middleLayer.setTouchable(Touchable.childrenOnly);
        frontLayer.setTouchable(Touchable.childrenOnly);

        frontLayer.setSize(ScreenLayout.designWidth, ScreenLayout.designHeight);
        frontLayer.setPosition(0, 0);

        stage.addActor(backLayer);
        stage.addActor(middleLayer);
        stage.addActor(frontLayer);
    }

    public void startFirstGame() {
        GameData.getInstance().settingsData.completeTutorial();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("start_game_" + GameData.getInstance().userData.gamePlayed);
        PlatformProxy.getInstance().adsController.showInterstitialAds();
        // The first game always starts at the smallest bet in the list.
        BotManager.baseBet = ScreenLayout.betAmounts.get(0);
        screenProxy.goPlaying();
    }

    public void returnToHome() {
        screenProxy.goHomeScreen();
    }

    // TUTORIAL STATE
    public void replaceButtonsWithPanel() {
        // Once the buttons are removed, neither settings nor skip can be reached for the rest of
        // the tutorial.
        settingsIcon.remove();
        skipButton.remove();

        TutorialCardPanel tutorialPanel = new TutorialCardPanel(this);
        frontLayer.addActor(tutorialPanel);
    }

    public void hideTutorial() {
        tutorialController.advanceStep();
    }

    // SYSTEM
    public void showInterstitialAd() {
        // Resetting BotManager.startTime restarts the shared ad timer that GamePlayScreen checks,
        // so later ads there wait the full interval from this point, except on round 1.
        BotManager.startTime = System.currentTimeMillis();
        PlatformProxy.getInstance().adsController.showInterstitialAds();
    }

    public void onTutorialFinished() {
        // Finishing for the first time marks the tutorial complete and leads to mode select. A
        // repeat run leads home. Both paths show an ad.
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
