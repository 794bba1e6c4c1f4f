package app.ui.content;

import c.a.a.x.a.j.n;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.TutorialScreen;

/**
 * Full-screen card shown by TutorialScreen. Both branches end by calling
 * listener.onTutorialFinished.
 */
public class TutorialCardPanel extends c.a.a.x.a.e_2 {
    public TutorialScreen listener;
    public ActorBackgroundOpacity dimBackground;

    public TutorialCardPanel(TutorialScreen listener) {
        this.listener = listener;

        this.init();
    }

    public void init() {
        // Black at 0.8 alpha covers the design area behind the text.
        this.dimBackground = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0.8f));
        this.dimBackground.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t, Align.center);
        this.addActor(this.dimBackground);

        c.a.a.x.a.b_2 introTextLabel = GUI.createLabel(Assets.outlineFont, Util.locale.d("completeTutorial"), ScreenLayout.colorAccent, 0.8f);
        introTextLabel.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t + 50, Align.center);
        this.addActor(introTextLabel);

        // With the tutorial marked complete, there is only an OK button, 200 below center.
        // Otherwise an "enjoyGame" line sits at -50 and the start button drops to -250 to clear
        // it.
        if (GameData.getInstance().settingsData.isCompleteTutorial) {
            c.a.a.x.a.b_2 closeButton = GUI.createButton(Assets.commonAtlas.m("btnGreen"), "OK", ScreenLayout.sizeWide.s, ScreenLayout.sizeWide.t, Assets.outlineFont, 0.45f);
            closeButton.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t - 200, Align.center);
            this.addActor(closeButton);

            SoundHelper.addClickEffect(closeButton, new n() {
                @Override
                public void run() {
                    TutorialCardPanel.this.listener.onTutorialFinished();
                }
            });
        } else {
            c.a.a.x.a.b_2 enjoyTextLabel = GUI.createLabel(Assets.outlineFont, Util.locale.d("enjoyGame"), ScreenLayout.colorWhite, 0.6f);
            enjoyTextLabel.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t - 50, Align.center);
            this.addActor(enjoyTextLabel);

            c.a.a.x.a.b_2 startButton = GUI.createButton(Assets.commonAtlas.m("btnGreen"), Util.locale.d("start"), ScreenLayout.sizeWide.s, ScreenLayout.sizeWide.t, Assets.outlineFont, 0.45f);
            startButton.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t - 250, Align.center);
            this.addActor(startButton);

            SoundHelper.addClickEffect(startButton, new n() {
                @Override
                public void run() {
                    TutorialCardPanel.this.listener.onTutorialFinished();
                }
            });
        }

        // Starts hidden and plays show() from the constructor, so callers only need to add the
        // panel.
        this.setVisible(false);
        this.show();
    }

    public void show() {
        this.addAction(c.a.a.x.a.j.a_2.D(
                c.a.a.x.a.j.a_2.b(0f),
                c.a.a.x.a.j.a_2.H(true),
                c.a.a.x.a.j.a_2.c(1f, 0.2f)
        ));
    }
}
