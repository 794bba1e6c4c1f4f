/*
 * Shows a pause-style settings overlay: a dim backdrop plus a column of buttons for background
 * music, effect sounds, fast mode, back and continue. Each sound setting has two prebuilt buttons
 * at the same spot, and only one of them sits in optionsGroup. The current GameData setting picks
 * that button at build time, and the handlers swap it, update the setting and send an analytics
 * event. init builds the backdrop and the group 300 units above centre, then the buttons and
 * listeners, and leaves the dialog invisible. show and hide slide and fade the group between that
 * spot and the centre.
 */
package app.ui.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.GamePlayScreen;
import app.game.table.BotManager;
import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class SoundSettingsDialog extends Group {
    /**
     * The On and Off buttons of each pair share a position and are never attached together.
     */
    public Group backgroundOnButton;
    public Group backgroundOffButton;
    public Group effectOnButton;
    public Group effectOffButton;
    public Group fastModeButton;
    public Group backButton;
    public Group continueButton;
    public Group optionsGroup;
    public GamePlayScreen screen;

    /**
     * A design-size rectangle of 80% black behind the options.
     */
    public ActorBackgroundOpacity backgroundDim;

    public SoundSettingsDialog(GamePlayScreen screen) {
        this.screen = screen;
        init();
    }

    public void buildButtons() {

        Label label;

        // background sound on / off
        backgroundOnButton = GUI.createButton(Assets.commonAtlas.findRegion("barPink"), Util.locale.get("background"), 500, 90, Assets.outlineFont, 0.5f);
        // At x = 150 on a 500-wide button, the state word sits in the right half, beside the
        // button text.
        label = GUI.createLabel(Assets.outlineFont, Util.locale.get("on"), 0.5f);
        label.setPosition(150, 0, Align.center);
        backgroundOnButton.addActor(label);
        backgroundOnButton.setPosition(0, 275, Align.center);
        // The detached twin is still built and still gets a listener, so it is ready when the
        // handlers attach it.
        if (GameData.getInstance().settingsData.isBackgroundSoundOn) {
            optionsGroup.addActor(backgroundOnButton);
        }

        backgroundOffButton = GUI.createButton(Assets.commonAtlas.findRegion("barPink"), Util.locale.get("background"), 500, 90, Assets.outlineFont, 0.5f);
        label = GUI.createLabel(Assets.outlineFont, Util.locale.get("off"), 0.5f);
        label.setPosition(150, 0, Align.center);
        backgroundOffButton.addActor(label);
        backgroundOffButton.setPosition(0, 275, Align.center);
        if (!GameData.getInstance().settingsData.isBackgroundSoundOn) {
            optionsGroup.addActor(backgroundOffButton);
        }

        effectOnButton = GUI.createButton(Assets.commonAtlas.findRegion("barPink"), Util.locale.get("effect"), 500, 90, Assets.outlineFont, 0.5f);
        label = GUI.createLabel(Assets.outlineFont, Util.locale.get("on"), 0.5f);
        label.setPosition(150, 0, Align.center);
        effectOnButton.addActor(label);
        effectOnButton.setPosition(0, 165, Align.center);
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            optionsGroup.addActor(effectOnButton);
        }

        effectOffButton = GUI.createButton(Assets.commonAtlas.findRegion("barPink"), Util.locale.get("effect"), 500, 90, Assets.outlineFont, 0.5f);
        label = GUI.createLabel(Assets.outlineFont, Util.locale.get("off"), 0.5f);
        label.setPosition(150, 0, Align.center);
        effectOffButton.addActor(label);
        effectOffButton.setPosition(0, 165, Align.center);
        if (!GameData.getInstance().settingsData.isEffectSoundOn) {
            optionsGroup.addActor(effectOffButton);
        }

        // fast mode
        fastModeButton = GUI.createButton(Assets.commonAtlas.findRegion("barPink"), Util.locale.get(GameData.getInstance().settingsData.isFastMode ? "fastModeTrue" : "fastModeFalse"), 500, 90, Assets.outlineFont, 0.5f);
        // The rows sit 110 units apart: 275, 165, 55, -55, -165.
        fastModeButton.setPosition(0, 55, Align.center);
        optionsGroup.addActor(fastModeButton);

        // back button
        backButton = GUI.createButton(Assets.commonAtlas.findRegion("barPink"), Util.locale.get("back"), 500, 90, Assets.outlineFont, 0.5f);
        backButton.setPosition(0, -55, Align.center);
        optionsGroup.addActor(backButton);

        // continue button
        continueButton = GUI.createButton(Assets.commonAtlas.findRegion("barGreen"), Util.locale.get("continuePlay"), 500, 90, Assets.outlineFont, 0.5f);
        continueButton.setPosition(0, -165, Align.center);
        optionsGroup.addActor(continueButton);


    }

    public void bindListeners() {
        SoundHelper.addClickEffect(backButton, new RunnableAction() {
            @Override public void run () {
                hide();
                // Back hides the dialog and opens the quit dialog through the screen, leaving
                // BotManager.isPaused unchanged.
                screen.openQuitDialog();
            }
        });

        SoundHelper.addClickEffect(continueButton, new RunnableAction() {
            @Override public void run () {
                // Only continue clears BotManager.isPaused. The back button leaves the flag as it is
                // and opens the bet panel instead.
                BotManager.isPaused = false;

                hide();
            }
        });

        SoundHelper.addClickEffect(fastModeButton, new RunnableAction() {
            @Override public void run () {
                toggleFastMode();
            }
        });

        // Tapping a button switches to the opposite state, so the On button's action turns the
        // sound off.
        SoundHelper.addClickEffect(backgroundOnButton, new RunnableAction() {
            @Override public void run () {
                onBackgroundOff();
            }
        });

        SoundHelper.addClickEffect(backgroundOffButton, new RunnableAction() {
            @Override public void run () {
                onBackgroundOn();
            }
        });

        SoundHelper.addClickEffect(effectOnButton, new RunnableAction() {
            @Override public void run () {
                onEffectOff();
            }
        });

        SoundHelper.addClickEffect(effectOffButton, new RunnableAction() {
            @Override public void run () {
                onEffectOn();
            }
        });
    }

    public void toggleFastMode() {
        if (GameData.getInstance().settingsData.isFastMode) {
            GameData.getInstance().settingsData.turnOffFastMode();
            // Takes the button text from child index 1, cast to Label, so this depends on the
            // child order that createButton produces.
            Label label = (Label) fastModeButton.getChild(1);
            label.setText(Util.locale.get("fastModeFalse"));
        } else {
            GameData.getInstance().settingsData.turnOnFastMode();
            Label label = (Label) fastModeButton.getChild(1);
            label.setText(Util.locale.get("fastModeTrue"));
        }
    }

    public void onBackgroundOff(){
        // The music stops immediately, before the saved setting changes.
        Assets.bgMusic.stop();
        GameData.getInstance().settingsData.turnOffBackgroundSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_off");
        // Removing one twin and adding the other keeps exactly one button of the pair in the
        // group.
        backgroundOnButton.remove();
        optionsGroup.addActor(backgroundOffButton);
    }

    public void onEffectOff(){
        GameData.getInstance().settingsData.turnOffEffectSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_off");
        effectOnButton.remove();
        optionsGroup.addActor(effectOffButton);
    }

    public void onBackgroundOn(){
        Assets.bgMusic.play();
        GameData.getInstance().settingsData.turnOnBackgroundSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_on");
        backgroundOffButton.remove();
        optionsGroup.addActor(backgroundOnButton);
    }

    public void onEffectOn(){
        GameData.getInstance().settingsData.turnOnEffectSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_on");
        effectOffButton.remove();
        optionsGroup.addActor(effectOnButton);
    }

    /**
     * Only animates the dialog out; callers decide what resumes.
     */
    public void hide() {
        backgroundDim.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        optionsGroup.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        optionsGroup.addAction(Actions.sequence(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300, Align.center, 0.3f, Interpolation.fastSlow), new RunnableAction() {
            @Override
            public void run() {
                SoundSettingsDialog.this.setVisible(false);
            }
        }));
    }

    public void init() {
        backgroundDim = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0.8f));
        backgroundDim.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        addActor(backgroundDim);

        optionsGroup = new Group();
        // Starts 300 units above centre, and show slides it down into place.
        optionsGroup.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300, Align.center);
        addActor(optionsGroup);

        buildButtons();
        bindListeners();
        // The dialog stays hidden until show is called.
        setVisible(false);
    }

    public void show() {
        // No alpha is reset before fading in, so the fade starts from wherever the last hide left
        // it.
        setVisible(true);
        backgroundDim.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        optionsGroup.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        optionsGroup.addAction(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center, 0.3f, Interpolation.fastSlow));
    }
}
