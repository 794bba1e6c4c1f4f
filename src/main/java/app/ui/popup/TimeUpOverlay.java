/*
 * Plays a short time-up animation, then runs an action the caller passes in. A faint dark layer
 * covers the screen while a clock with a localized label drops from the top edge to the center in
 * 0.3 s. The clock then waits, wobbles, removes the label, and grows to five times its size while
 * fading out. finishAction runs as soon as the growth ends.
 */
package app.ui.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

import app.game.Assets;
import app.game.ScreenLayout;

public class TimeUpOverlay extends Group {
    public ActorBackgroundOpacity background;
    public Group timeGroup;

    /**
     * finishAction sits inside the clock's action sequence, so it runs on the clock's act once the
     * scale-up ends: 0.3 s drop + 0.5 s wait + 0.25 s wobble + 0.5 s wait + 0.3 s scale = 1.85 s
     * after the overlay first acts.
     */
    public TimeUpOverlay(final RunnableAction finishAction) {
        // overlay background
        background = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0.1f));
        background.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        addActor(background);
        timeGroup = new Group();
        timeGroup.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.designHeight, Align.center);
        addActor(timeGroup);
        final Image clock = GUI.createImage(Assets.commonAtlas.findRegion("clock"));
        timeGroup.addActor(clock);
        final Label lbTimeUp = GUI.createLabel(Assets.outlineFont, Util.locale.get("timeUp"), ScreenLayout.colorAccent);
        // The clock sits at the group origin by its bottom-left corner, and the label is centered
        // half a clock height plus 70 below that origin.
        lbTimeUp.setPosition(0, -clock.getHeight() / 2 - 70, Align.center);
        timeGroup.addActor(lbTimeUp);
        timeGroup.addAction(Actions.sequence(
                Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center, 0.3f, Interpolation.fastSlow),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Started only once the drop-in has finished, so the wobble and zoom
                        // happen at the screen center.
                        clock.addAction(Actions.sequence(
                                Actions.delay(0.5f),
                                Actions.rotateTo(-3, 0.05f), Actions.rotateTo(3, 0.05f), Actions.rotateTo(-3, 0.05f), Actions.rotateTo(3, 0.05f), Actions.rotateTo(0, 0.05f),
                                Actions.delay(0.5f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        lbTimeUp.remove();
                                    }
                                }),
                                Actions.parallel(Actions.sequence(Actions.scaleTo(5, 5, 0.3f), finishAction)
                                        , Actions.alpha(0, 0.3f))
                        ));
                    }
                })
        ));
    }

}
