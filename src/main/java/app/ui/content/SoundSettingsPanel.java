/*
 * Shows a modal sound settings panel over a dimmed backdrop, with toggles for background music and
 * effect sounds and a continue button. Each toggle is a pair of buttons at the same spot, one
 * labelled on and one off. Only the member that matches the stored setting is attached to
 * panelLayer. Tapping it flips the setting, records an analytics event and swaps in the other
 * member. show and hide slide panelLayer between the screen center and a point 300 units above it
 * while fading it and the backdrop.
 */
package app.ui.content;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.TutorialScreen;

public class SoundSettingsPanel extends Group {
    public TutorialScreen listener;

    public ActorBackgroundOpacity dimBackground;
    public Group panelLayer;
    public Group backgroundOnButton, backgroundOffButton;
    public Group effectOnButton, effectOffButton;
    public Group continueButton;

    public SoundSettingsPanel(TutorialScreen listener) {
        this.listener = listener;

        this.init();
    }

    /**
     * Both members of each pair are created even when one is left detached, because the turn
     * methods re-add it later and bindButtons attaches listeners to all five buttons.
     */
    public void createOptionButtons() {
        this.backgroundOnButton = GUI.createButton(Assets.commonAtlas.findRegion("barPink"), Util.locale.get("background"), 500, 90, Assets.outlineFont, 0.5f);
        Actor onLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("on"), 0.5f);
        // The on/off label is placed 150 units to the right of the button's origin.
        onLabel.setPosition(150, 0, Align.center);
        this.backgroundOnButton.addActor(onLabel);
        // Rows are centered at y = 165, 55 and -55 relative to panelLayer; with 90-unit buttons
        // this leaves a 20-unit gap between rows.
        this.backgroundOnButton.setPosition(0, 165, Align.center);
        if (GameData.getInstance().settingsData.isBackgroundSoundOn) {
            this.panelLayer.addActor(this.backgroundOnButton);
        }

        this.backgroundOffButton = GUI.createButton(Assets.commonAtlas.findRegion("barPink"), Util.locale.get("background"), 500, 90, Assets.outlineFont, 0.5f);
        Actor offLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("off"), 0.5f);
        offLabel.setPosition(150, 0, Align.center);
        this.backgroundOffButton.addActor(offLabel);
        this.backgroundOffButton.setPosition(0, 165, Align.center);
        if (!GameData.getInstance().settingsData.isBackgroundSoundOn) {
            this.panelLayer.addActor(this.backgroundOffButton);
        }

        this.effectOnButton = GUI.createButton(Assets.commonAtlas.findRegion("barPink"), Util.locale.get("effect"), 500, 90, Assets.outlineFont, 0.5f);
        Actor effectOnLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("on"), 0.5f);
        effectOnLabel.setPosition(150, 0, Align.center);
        this.effectOnButton.addActor(effectOnLabel);
        this.effectOnButton.setPosition(0, 55, Align.center);
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            this.panelLayer.addActor(this.effectOnButton);
        }

        this.effectOffButton = GUI.createButton(Assets.commonAtlas.findRegion("barPink"), Util.locale.get("effect"), 500, 90, Assets.outlineFont, 0.5f);
        Actor effectOffLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("off"), 0.5f);
        effectOffLabel.setPosition(150, 0, Align.center);
        this.effectOffButton.addActor(effectOffLabel);
        this.effectOffButton.setPosition(0, 55, Align.center);
        if (!GameData.getInstance().settingsData.isEffectSoundOn) {
            this.panelLayer.addActor(this.effectOffButton);
        }

        this.continueButton = GUI.createButton(Assets.commonAtlas.findRegion("barGreen"), Util.locale.get("continuePlay"), 500, 90, Assets.outlineFont, 0.5f);
        this.continueButton.setPosition(0, -55, Align.center);
        this.panelLayer.addActor(this.continueButton);
    }

    public void bindButtons() {
        SoundHelper.addClickEffect(this.continueButton, new RunnableAction() {
            @Override
            public void run() {
                BotFactory.settingsOpen = false;
                hide();
            }
        });

        // The button shown while a sound is on turns it off, and the off button turns it on, so
        // each tap toggles the current state.
        SoundHelper.addClickEffect(this.backgroundOnButton, new RunnableAction() {
            @Override
            public void run() {
                turnBackgroundSoundOff();
            }
        });

        SoundHelper.addClickEffect(this.backgroundOffButton, new RunnableAction() {
            @Override
            public void run() {
                turnBackgroundSoundOn();
            }
        });

        SoundHelper.addClickEffect(this.effectOnButton, new RunnableAction() {
            @Override
            public void run() {
                turnEffectSoundOff();
            }
        });

        SoundHelper.addClickEffect(this.effectOffButton, new RunnableAction() {
            @Override
            public void run() {
                turnEffectSoundOn();
            }
        });
    }

    /**
     * Stops the music at once, then stores the setting and reports it. The effect toggles make no
     * playback call here and change only the setting and the analytics event.
     */
    public void turnBackgroundSoundOff() {
        Assets.bgMusic.stop();
        GameData.getInstance().settingsData.turnOffBackgroundSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_off");

        // Removing one member and adding the other keeps exactly one background button attached at
        // a time.
        this.backgroundOnButton.remove();
        this.panelLayer.addActor(this.backgroundOffButton);
    }

    public void turnEffectSoundOff() {
        GameData.getInstance().settingsData.turnOffEffectSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_off");

        this.effectOnButton.remove();
        this.panelLayer.addActor(this.effectOffButton);
    }

    public void turnBackgroundSoundOn() {
        Assets.bgMusic.play();
        GameData.getInstance().settingsData.turnOnBackgroundSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_on");

        this.backgroundOffButton.remove();
        this.panelLayer.addActor(this.backgroundOnButton);
    }

    public void turnEffectSoundOn() {
        GameData.getInstance().settingsData.turnOnEffectSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_on");

        this.effectOffButton.remove();
        this.panelLayer.addActor(this.effectOnButton);
    }

    /**
     * The reverse of show(), using the same 0.3 and curves. panelLayer returns to screenCenter.y +
     * 300, where init placed it, so the next show() starts from the same place. Visibility is
     * switched off only after that move completes.
     */
    public void hide() {
        // The two fades and the move each last 0.3 s and start together, so the panel is fully
        // faded when the runnable hides it.
        this.dimBackground.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
        this.panelLayer.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
        this.panelLayer.addAction(Actions.sequence(
                Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300, Align.center, 0.3f, Interpolation.fastSlow),
                new RunnableAction() {
                    @Override
                    public void run() {
                        SoundSettingsPanel.this.setVisible(false);
                    }
                }
        ));
    }

    public void init() {
        this.dimBackground = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0.8f));
        this.dimBackground.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        this.addActor(this.dimBackground);

        this.panelLayer = new Group();
        // panelLayer starts 300 units above center, the same point hide returns it to, so the
        // first show slides it down just as later ones do.
        this.panelLayer.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300, Align.center);
        this.addActor(this.panelLayer);

        this.createOptionButtons();

        this.bindButtons();

        // The panel is built hidden; show makes it visible before its actions begin.
        this.setVisible(false);
    }

    /**
     * Makes the group visible at once. Then, over 0.3 s, it fades the backdrop and panel to full
     * opacity while the panel slides to the screen center on a fast-then-slow curve.
     */
    public void show() {
        this.setVisible(true);
        this.dimBackground.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
        this.panelLayer.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
        this.panelLayer.addAction(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center, 0.3f, Interpolation.fastSlow));
    }
}
