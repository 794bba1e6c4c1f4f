package app.ui.content;

import c.a.a.v.f_2;
import c.a.a.x.a.j.n;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.TutorialScreen;

/**
 * Modal sound settings. Each setting has an On and an Off button at the same position. Exactly one
 * of each pair is attached to panelLayer, matching settingsData. Clicking the attached one flips
 * the setting and swaps in its partner.
 */
public class SoundSettingsPanel extends c.a.a.x.a.e_2 {
    public TutorialScreen listener;

    public ActorBackgroundOpacity dimBackground;
    public c.a.a.x.a.e_2 panelLayer;
    public c.a.a.x.a.e_2 backgroundOnButton, backgroundOffButton;
    public c.a.a.x.a.e_2 effectOnButton, effectOffButton;
    public c.a.a.x.a.e_2 continueButton;

    public SoundSettingsPanel(TutorialScreen listener) {
        this.listener = listener;

        this.init();
    }

    /**
     * All four buttons are built whatever the settings are. bindButtons binds each one and the
     * turn methods reuse them, so none may be null.
     */
    public void createOptionButtons() {
        this.backgroundOnButton = GUI.createButton(Assets.commonAtlas.m("barPink"), Util.locale.d("background"), 500, 90, Assets.outlineFont, 0.5f);
        c.a.a.x.a.b_2 onLabel = GUI.createLabel(Assets.outlineFont, Util.locale.d("on"), 0.5f);
        onLabel.setPosition(150, 0, Align.center);
        this.backgroundOnButton.addActor(onLabel);
        // Rows are 110 apart: background at 165, effect at 55, continue at -55.
        this.backgroundOnButton.setPosition(0, 165, Align.center);
        if (GameData.getInstance().settingsData.isBackgroundSoundOn) {
            this.panelLayer.addActor(this.backgroundOnButton);
        }

        this.backgroundOffButton = GUI.createButton(Assets.commonAtlas.m("barPink"), Util.locale.d("background"), 500, 90, Assets.outlineFont, 0.5f);
        c.a.a.x.a.b_2 offLabel = GUI.createLabel(Assets.outlineFont, Util.locale.d("off"), 0.5f);
        offLabel.setPosition(150, 0, Align.center);
        this.backgroundOffButton.addActor(offLabel);
        this.backgroundOffButton.setPosition(0, 165, Align.center);
        if (!GameData.getInstance().settingsData.isBackgroundSoundOn) {
            this.panelLayer.addActor(this.backgroundOffButton);
        }

        this.effectOnButton = GUI.createButton(Assets.commonAtlas.m("barPink"), Util.locale.d("effect"), 500, 90, Assets.outlineFont, 0.5f);
        c.a.a.x.a.b_2 effectOnLabel = GUI.createLabel(Assets.outlineFont, Util.locale.d("on"), 0.5f);
        effectOnLabel.setPosition(150, 0, Align.center);
        this.effectOnButton.addActor(effectOnLabel);
        this.effectOnButton.setPosition(0, 55, Align.center);
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            this.panelLayer.addActor(this.effectOnButton);
        }

        this.effectOffButton = GUI.createButton(Assets.commonAtlas.m("barPink"), Util.locale.d("effect"), 500, 90, Assets.outlineFont, 0.5f);
        c.a.a.x.a.b_2 effectOffLabel = GUI.createLabel(Assets.outlineFont, Util.locale.d("off"), 0.5f);
        effectOffLabel.setPosition(150, 0, Align.center);
        this.effectOffButton.addActor(effectOffLabel);
        this.effectOffButton.setPosition(0, 55, Align.center);
        if (!GameData.getInstance().settingsData.isEffectSoundOn) {
            this.panelLayer.addActor(this.effectOffButton);
        }

        this.continueButton = GUI.createButton(Assets.commonAtlas.m("barGreen"), Util.locale.d("continuePlay"), 500, 90, Assets.outlineFont, 0.5f);
        this.continueButton.setPosition(0, -55, Align.center);
        this.panelLayer.addActor(this.continueButton);
    }

    public void bindButtons() {
        SoundHelper.addClickEffect(this.continueButton, new n() {
            @Override
            public void run() {
                // Clears the shared BotFactory flag before closing. hide() only makes the panel
                // invisible; it does not detach it.
                BotFactory.settingsChanged = false;
                hide();
            }
        });

        SoundHelper.addClickEffect(this.backgroundOnButton, new n() {
            @Override
            public void run() {
                turnBackgroundSoundOff();
            }
        });

        SoundHelper.addClickEffect(this.backgroundOffButton, new n() {
            @Override
            public void run() {
                turnBackgroundSoundOn();
            }
        });

        SoundHelper.addClickEffect(this.effectOnButton, new n() {
            @Override
            public void run() {
                turnEffectSoundOff();
            }
        });

        SoundHelper.addClickEffect(this.effectOffButton, new n() {
            @Override
            public void run() {
                turnEffectSoundOn();
            }
        });
    }

    /**
     * Music stops before the setting is saved and the event is tracked. Then the button swap keeps
     * exactly one button in this row.
     */
    public void turnBackgroundSoundOff() {
        Assets.bgMusic.stop();
        GameData.getInstance().settingsData.turnOffBackgroundSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_off");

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
        Assets.bgMusic.d();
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
     * The reverse of show(), using the same 0.3 and curves. panelLayer returns to screenCenter.t +
     * 300, where init placed it, so the next show() starts from the same place. Visibility is
     * switched off only after that move completes.
     */
    public void hide() {
        this.dimBackground.addAction(c.a.a.x.a.j.a_2.d(0f, 0.3f, f_2.x));
        this.panelLayer.addAction(c.a.a.x.a.j.a_2.d(0f, 0.3f, f_2.x));
        this.panelLayer.addAction(c.a.a.x.a.j.a_2.C(
                c.a.a.x.a.j.a_2.m(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t + 300, Align.center, 0.3f, f_2.j),
                new n() {
                    @Override
                    public void run() {
                        SoundSettingsPanel.this.setVisible(false);
                    }
                }
        ));
    }

    public void init() {
        this.dimBackground = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0.8f));
        this.dimBackground.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t, Align.center);
        this.addActor(this.dimBackground);

        this.panelLayer = new c.a.a.x.a.e_2();
        // Starts 300 above center; show() brings it down to center.
        this.panelLayer.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t + 300, Align.center);
        this.addActor(this.panelLayer);

        this.createOptionButtons();

        this.bindButtons();

        // Unlike TutorialCardPanel, this panel stays hidden until a caller invokes show().
        this.setVisible(false);
    }

    public void show() {
        this.setVisible(true);
        this.dimBackground.addAction(c.a.a.x.a.j.a_2.d(1f, 0.3f, f_2.x));
        this.panelLayer.addAction(c.a.a.x.a.j.a_2.d(1f, 0.3f, f_2.x));
        this.panelLayer.addAction(c.a.a.x.a.j.a_2.m(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t, Align.center, 0.3f, f_2.j));
    }
}
