/*
 * Shows an end-of-tutorial card: a dimmed full-screen backdrop, a completion message and one
 * button that calls the TutorialScreen's onTutorialFinished. The stored isCompleteTutorial flag
 * picks the layout when the card is built. If it is set, a plain OK button sits 200 units below
 * center. Otherwise an extra message line appears 50 units below center and a start button sits
 * 250 units below. The card fades in as soon as it is constructed.
 */
package app.ui.content;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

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

public class TutorialCardPanel extends Group {
    public TutorialScreen listener;
    public ActorBackgroundOpacity dimBackground;

    public TutorialCardPanel(TutorialScreen listener) {
        this.listener = listener;

        this.init();
    }

    public void init() {
        this.dimBackground = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0.8f));
        this.dimBackground.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        this.addActor(this.dimBackground);

        Actor introTextLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("completeTutorial"), ScreenLayout.colorAccent, 0.8f);
        introTextLabel.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 50, Align.center);
        this.addActor(introTextLabel);

        // The flag is read only once here, so a later change to it does not alter a card that
        // already exists.
        if (GameData.getInstance().settingsData.isCompleteTutorial) {
            Actor closeButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreen"), "OK", ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
            closeButton.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y - 200, Align.center);
            this.addActor(closeButton);

            SoundHelper.addClickEffect(closeButton, new RunnableAction() {
                @Override
                public void run() {
                    TutorialCardPanel.this.listener.onTutorialFinished();
                }
            });
        } else {
            Actor enjoyTextLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("enjoyGame"), ScreenLayout.colorWhite, 0.6f);
            enjoyTextLabel.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y - 50, Align.center);
            this.addActor(enjoyTextLabel);

            Actor startButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreen"), Util.locale.get("start"), ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
            startButton.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y - 250, Align.center);
            this.addActor(startButton);

            SoundHelper.addClickEffect(startButton, new RunnableAction() {
                @Override
                public void run() {
                    TutorialCardPanel.this.listener.onTutorialFinished();
                }
            });
        }

        // Hiding first keeps the card from being drawn at full opacity before the first action of
        // show sets alpha to 0 and makes it visible again.
        this.setVisible(false);
        this.show();
    }

    /**
     * The sequence snaps alpha to 0, turns visibility on, then fades to full opacity over 0.2 s;
     * calling it again replays the fade from transparent.
     */
    public void show() {
        this.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.visible(true),
                Actions.alpha(1f, 0.2f)
        ));
    }
}
