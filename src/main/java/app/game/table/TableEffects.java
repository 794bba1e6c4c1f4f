/*
 * Static helpers that each take a particle effect from a pool in Assets, place it at (x, y) inside
 * the given group and schedule its removal from the group. They differ only in the pool used, the
 * stop value passed to setDelayStop and the removal delay; only the smoke effect is scaled.
 */
package app.game.table;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.Assets;

import core.classes.ActorParticleEffect;

public class TableEffects {

    /**
     * Scaled by 1.5 and removed after 3 s; no stop value is set.
     */
    public static void playSmokeEffect(Group group, float x, float y) {
        ActorParticleEffect effect = new ActorParticleEffect(Assets.boomPool.obtain(), false);
        effect.setScale(1.5f);
        effect.setPosition(x, y);
        effect.addAction(sequence(
                delay(3),
                run(new Runnable() {
                    @Override
                    public void run() {
                        effect.remove();
                    }
                })
        ));

        group.addActor(effect);
    }

    /**
     * Removed at 1.1 s, 0.1 s after the stop value of 1.
     */
    public static void playBurstEffect(Group group, float x, float y) {
        ActorParticleEffect effect = new ActorParticleEffect(Assets.boomCirclePool.obtain(), false);
        effect.setPosition(x, y);
        effect.setDelayStop(1);
        effect.addAction(sequence(
                delay(1.1f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        effect.remove();
                    }
                })
        ));

        group.addActor(effect);
    }

    /**
     * Removed at 1.0 s, 0.1 s after the stop value of 0.9.
     */
    public static void playGlowEffect(Group group, float x, float y) {
        ActorParticleEffect effect = new ActorParticleEffect(Assets.fireworkCirclePool.obtain(), false);
        effect.setPosition(x, y);
        effect.setDelayStop(0.9f);
        effect.addAction(sequence(
                delay(1.0f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        effect.remove();
                    }
                })
        ));

        group.addActor(effect);
    }

    /**
     * Removed at 0.4 s, 0.1 s after the stop value of 0.3.
     */
    public static void playFlashEffect(Group group, float x, float y) {
        ActorParticleEffect effect = new ActorParticleEffect(Assets.flickerBoomPool.obtain(), false);
        effect.setPosition(x, y);
        effect.setDelayStop(0.3f);
        effect.addAction(sequence(
                delay(0.4f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        effect.remove();
                    }
                })
        ));

        group.addActor(effect);
    }
}
