/*
 * Counts a score up one point at a time below the dialog center, then flies the number to a
 * destination, where it vanishes in smoke. show stores the target and callback and starts init,
 * which queues a delayed bell, flash and label update for each point. flyTo is called separately:
 * it moves the group, runs its own callback, resets score to 0 and removes the group. Particles
 * play behind the label throughout, and touch is disabled so the effect does not catch taps.
 */
package app.ui.popup;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.game.table.TableEffects;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.ActorParticleEffect;
import core.classes.GUI;

public class ScoreEffect extends Group {

    public ActorParticleEffect particles;
    public Label scoreLabel;
    public Group parentGroup;
    public int score = 0;
    public int targetScore;
    public RunnableAction doneAction;

    public ScoreEffect(Group parentGroup) {
        this.parentGroup = parentGroup;
        setPosition(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y - 250,
                Align.center);

        //add effects
        particles = new ActorParticleEffect(Assets.flickerCircleParticle, true);
        particles.setPosition(0, 0);
        addActor(particles);

        //add labels
        scoreLabel = GUI.createLabel(Assets.outlineFont, String.format("+%s", score), 1.5f);
        addActor(scoreLabel);
        setTouchable(Touchable.disabled);
    }

    public void flyTo(final Vector2 destination, RunnableAction doneAction) {
        //play sound
        SoundHelper.playEffect(targetScore < 4 ? Assets.draw2Sound : Assets.draw4Sound);
        //move to target, add smoke effect and remove
        addAction(Actions.sequence(
                Actions.moveToAligned(destination.x, destination.y, Align.center, 0.5f, Interpolation.fastSlow),
                doneAction,
                new RunnableAction() {
                    @Override
                    public void run() {
                        //add smoke effect and reset
                        TableEffects.playSmokeEffect(parentGroup, destination.x, destination.y);
                        // Resetting score to 0 makes the next show count up from the start again.
                        score = 0;
                        scoreLabel.setText(String.format("+%s", score));
                        remove();
                    }
                }
        ));
    }

    public void show(int score, RunnableAction doneAction) {
        targetScore = score;
        this.doneAction = doneAction;
        init();
    }

    public void init() {
        // The group is re-centered here because flyTo may have moved it away.
        setPosition(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y - 250,
                Align.center);

        SequenceAction sequence = new SequenceAction();
        // score advances while the sequence is built, not while it plays, so each step keeps its
        // own value in current. From 0 with a target of 3, the label shows +1, +2 and +3 at 0.15,
        // 0.3 and 0.45 seconds, and doneAction runs at 0.75 seconds. If score already reached the
        // target, only the 0.3 second delay and doneAction are queued.
        for (int i = score; i < targetScore; i++) {
            score++;
            sequence.addAction(Actions.delay(0.15f));

            final int current = score;
            sequence.addAction(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            //play sound effect
                            SoundHelper.playEffect(Assets.bellSound);

                            //add flash effect
                            TableEffects.playFlashEffect(parentGroup,
                                    ScreenLayout.dialogCenter.x,
                                    ScreenLayout.dialogCenter.y - 250);
                            //show the new score
                            scoreLabel.setText(String.format("+%s", current));
                        }
                    }));
        }

        sequence.addAction(Actions.delay(0.3f));
        sequence.addAction(doneAction);
        addAction(sequence);

    }
}
