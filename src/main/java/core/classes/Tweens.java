/*
 * Static helpers that build scene2d action chains and attach them to actors for entrance, idle,
 * touch and exit animations. Several helpers read the actor's current centre when called and
 * animate relative to it, so the actor must already be placed and sized. The forever-based loops
 * never end by themselves; they run until the actor's actions are cleared or replaced. fallDown
 * draws its random values from Util and places the actor using the design size and screen centre
 * from ScreenLayout.
 */
package core.classes;

import app.game.ScreenLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;

public class Tweens {
    /**
     * Side codes read only by fadeIn, which starts the actor 200 units off toward that side; any
     * other int makes fadeIn fade in place.
     */
    public static final int TOP = 0;
    public static final int LEFT = 1;
    public static final int BOTTOM = 2;
    public static final int RIGHT = 3;

    /**
     * Takes the action from the scene2d action pool through Actions.action, so it can be reused
     * once finished, then sets its target point, alignment and duration.
     */
    public static ArcToAction arcTo(float x, float y, int alignment, float time) {
        ArcToAction arcTo = Actions.action(ArcToAction.class);
        arcTo.setPosition(x, y, alignment);
        arcTo.setDuration(time);
        return arcTo;
    }

    /**
     * The hop heights are absolute offsets from the centre captured at call time, so the actor
     * returns to that spot each cycle even if it was moved. One cycle is a 3 s rest, a 10-unit hop
     * over 0.4 s and a 5-unit hop over 0.2 s, 3.6 s in total.
     */
    public static void bounceForever(final Actor icon) {
        final float originX = icon.getX(Align.center);
        final float originY = icon.getY(Align.center);
        // Only scaling or rotation applied by other actions uses the origin; the moves below do
        // not depend on it.
        icon.setOrigin(Align.center);
        icon.addAction(Actions.forever(Actions.sequence(
                Actions.delay(3f),
                Actions.moveToAligned(originX, originY + 10f, Align.center, 0.2f),
                Actions.moveToAligned(originX, originY, Align.center, 0.2f),
                Actions.moveToAligned(originX, originY + 5f, Align.center, 0.1f),
                Actions.moveToAligned(originX, originY, Align.center, 0.1f))
        ));
    }

    /**
     * Moves are relative, so the bob follows the actor wherever it is: up 20 units over 0.5 s,
     * then down again, a 1 s cycle.
     */
    public static void bouncingUpDown(final Actor icon) {
        icon.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0f, 20f, 0.5f),
                Actions.moveBy(0f, -20f, 0.5f))));
    }

    public static void bubbleIn(Actor actor) {
        bubbleIn(actor, 0);
    }

    /**
     * Scale drops to 0 at once, then after the delay it overshoots to 1.1, dips to 0.8 and settles
     * at 1, taking 0.45 s. The scaling centres on the actor's current origin, which this method
     * does not set.
     */
    public static void bubbleIn(Actor actor, float delay) {
        actor.addAction(Actions.sequence(
                Actions.scaleTo(0, 0),
                Actions.delay(delay),
                Actions.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.fastSlow),
                Actions.scaleTo(0.8f, 0.8f, 0.1f, Interpolation.slowFast),
                Actions.scaleTo(1f, 1f, 0.15f, Interpolation.fastSlow)
        ));
    }

    public static void fadeIn(final Actor actor, int direction) {
        fadeIn(actor, direction, 0f);
    }

    /**
     * The captured centre is the final resting spot. The actor jumps 200 units toward the chosen
     * side and goes fully transparent, and after the delay it slides back while fading in over 0.2
     * s.
     */
    public static void fadeIn(final Actor actor, int direction, float delay) {
        final float x = actor.getX(Align.center);
        final float y = actor.getY(Align.center);
        switch (direction) {
            case TOP:
                actor.setPosition(x, y + 200.0f, Align.center);
                break;
            case LEFT:
                actor.setPosition(x - 200.0f, y, Align.center);
                break;
            case BOTTOM:
                actor.setPosition(x, y - 200.0f, Align.center);
                break;
            case RIGHT:
                actor.setPosition(x + 200.0f, y, Align.center);
                break;
            // An unknown direction leaves the position as it is, so only the fade plays.
            default:
                actor.setPosition(x, y, Align.center);
                break;
        }
        actor.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.delay(delay),
                new RunnableAction() {
                    @Override
                    public void run() {
                        actor.addAction(Actions.moveToAligned(x, y, Align.center, 0.2f));
                        actor.addAction(Actions.alpha(1f, 0.2f));
                    }
                }
        ));
    }

    /**
     * The actor starts 50 units above the design height at a random x between 50 and designWidth -
     * 50, waits 1 to 20 s, then spins and falls forever. It drifts toward the horizontal screen
     * centre: left of centre it moves right by 1 to 3 units per 0.1 s, otherwise left, and it
     * drops 4 to 8 units per 0.1 s (40 to 80 units per second).
     */
    public static void fallDown(final Actor actor) {
        // One-element arrays let the nested anonymous classes change these captured values when
        // the actor respawns.
        final float[] preX = {Util.getRandomNumberInRange(50, (int) ScreenLayout.designWidth - 50)};
        final float preY = ScreenLayout.designHeight + 50;
        final float[] deltaX = {Util.getRandomNumberInRange(1, 3)};
        final float[] deltaY = {Util.getRandomNumberInRange(4, 8)};
        actor.setPosition(preX[0], preY, Align.center);
        actor.addAction(Actions.sequence(Actions.delay(Util.getRandomNumberInRange(1, 20)),
                new RunnableAction() {
                    @Override
                    public void run() {

                        // The rotation is relative, so the spin adds 1 degree every 0.1 s without
                        // limit.
                        actor.addAction(Actions.forever(Actions.rotateBy(1, 0.1f)));
                        final MoveByAction move = Actions.moveBy(preX[0] < ScreenLayout.screenCenter.x ? deltaX[0] : -deltaX[0] , -deltaY[0], 0.1f);
                        actor.addAction(Actions.forever(Actions.sequence(
                                move,
                                new RunnableAction() {
                                    @Override
                                    public void run() {
                                        // Once the bottom edge is below -50 the actor goes back to
                                        // the top at a new random x with new speeds.
                                        if (actor.getY() < -50)
                                        {
                                            preX[0] = Util.getRandomNumberInRange(50, (int) ScreenLayout.designWidth - 50);
                                            actor.setPosition(preX[0], preY, Align.center);
                                            deltaX[0] = Util.getRandomNumberInRange(1, 3);
                                            deltaY[0] = Util.getRandomNumberInRange(4, 8);
                                            // The forever sequence replays this same MoveByAction
                                            // instance, so changing its amount here sets the speed
                                            // for the next fall.
                                            move.setAmount(preX[0] < ScreenLayout.screenCenter.x ? deltaX[0] : -deltaX[0], -deltaY[0]);
                                        }
                                    }
                                }
                        )));
                    }
                }
        ));
    }

    public static void shake(Actor actor) {
        shake(actor, 0);
    }

    /**
     * After the delay, each cycle swings to -3 and +3 degrees twice and back to 0 in 0.25 s, then
     * rests 1 s. The angles are absolute, so any earlier rotation is overwritten.
     */
    public static void shake(Actor actor, float delay) {
        actor.addAction(
                Actions.sequence(Actions.delay((delay)),
                        Actions.forever(Actions.sequence(
                                Actions.rotateTo(-3, 0.05f),
                                Actions.rotateTo(3, 0.05f),
                                Actions.rotateTo(-3, 0.05f),
                                Actions.rotateTo(3, 0.05f),
                                Actions.rotateTo(0, 0.05f),
                                Actions.delay(1))))
        );
    }

    public static void shakeAndJump(Actor actor) {
        // Three +3/-3 degree pairs of 0.04 s each give a 0.24 s wobble that ends at the starting
        // angle, followed by a 0.5 s pause: a 0.74 s cycle.
        SequenceAction sequence = new SequenceAction();
        for (int i = 0; i < 3; i++) {
            sequence.addAction(Actions.rotateBy(3, 0.04f));
            sequence.addAction(Actions.rotateBy(-3, 0.04f));
        }
        sequence.addAction(Actions.delay(0.5f));
        // The jump loop (0.08 + 0.1 + 0.06 + 0.5 s) also lasts 0.74 s, so each hop stays in step
        // with the wobble.
        actor.addAction(Actions.parallel(
                Actions.forever(sequence),
                Actions.forever(Actions.sequence(Actions.delay(0.08f),
                        Actions.moveBy(0, 5, 0.1f),
                        Actions.moveBy(0, -5, 0.06f),
                        Actions.delay(0.5f)))
        ));
    }

    /**
     * Returned without being attached, so the caller adds it, for example on touch: a 0.1 s
     * press-in to 0.9 and back to 1.
     */
    public static SequenceAction touchEffect() {
        return new SequenceAction(
                Actions.scaleTo(0.9f, 0.9f, 0.05f),
                Actions.scaleTo(1.0f, 1.0f, 0.05f)
        );
    }

    /**
     * Dips 0.1 below the given scale and returns, e.g. 1.5 goes to 1.4 and back to 1.5.
     */
    public static SequenceAction touchEffect(float scale) {
        return new SequenceAction(
                Actions.scaleTo(scale - 0.1f, scale - 0.1f, 0.05f),
                Actions.scaleTo(scale, scale, 0.05f)
        );
    }

    public static void zoomIn(Actor actor) {
        zoomIn(actor, 0);
    }

    /**
     * The actor is shrunk to 0 and made visible before the delay, so nothing shows while it waits.
     * It then overshoots to 1.2 and eases to 1 with sine curves over 0.3 s.
     */
    public static void zoomIn(Actor actor, float delay) {
        actor.addAction(Actions.sequence(
                Actions.scaleTo(0, 0),
                Actions.visible(true),
                Actions.delay(delay),
                Actions.visible(true),
                Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
                Actions.scaleTo(1f, 1f, 0.1f, Interpolation.sine)
                )
        );
    }

    /**
     * No delay: a 0.15 s pop from 0 through 1.2 to 1, then a 0.15 s wobble, after which onFinish
     * runs as the last step.
     */
    public static void zoomInWithShake(Actor actor, RunnableAction onFinish) {
        actor.addAction(Actions.sequence(
                Actions.scaleTo(0, 0),
                Actions.visible(true),
                Actions.scaleTo(1.2f, 1.2f, 0.05f),
                Actions.scaleTo(1f, 1f, 0.1f),
                Actions.rotateTo(-3, 0.05f),
                Actions.rotateTo(3, 0.05f),
                Actions.rotateTo(0, 0.05f),
                onFinish
                )
        );
    }

    /**
     * The reverse of zoomInWithShake: wobble first, then a brief swell to 1.2 and a shrink to 0,
     * then onFinish. Visibility is not changed, so the actor is still visible at scale 0.
     */
    public static void zoomOutWithShake(Actor actor, RunnableAction onFinish) {
        actor.addAction(Actions.sequence(
                Actions.rotateTo(-3, 0.05f),
                Actions.rotateTo(3, 0.05f),
                Actions.rotateTo(0, 0.05f),
                Actions.scaleTo(1.2f, 1.2f, 0.05f),
                Actions.scaleTo(0, 0, 0.1f),
                onFinish
                )
        );
    }


}
