package app.game.table;

import static c.a.a.x.a.j.a_2.*;

import c.a.a.x.a.e_2;

import app.game.Assets;

import core.classes.ActorParticleEffect;

/**
 * Each effect takes a pooled particle effect and detaches itself from the group with its own timed
 * action, so callers keep no reference.
 */
public class TableEffects {

    /**
     * No setDelayStop here; removal waits behind the 3.
     */
    public static void playSmokeEffect(e_2 group, float x, float y) {
        ActorParticleEffect effect = new ActorParticleEffect(Assets.boomPool.obtain(), false);
        effect.setScale(1.5f);
        effect.setPosition(x, y);
        effect.addAction(C(
                e(3),
                y(new Runnable() {
                    @Override
                    public void run() {
                        effect.remove();
                    }
                })
        ));

        group.addActor(effect);
    }

    public static void playBurstEffect(e_2 group, float x, float y) {
        ActorParticleEffect effect = new ActorParticleEffect(Assets.boomCirclePool.obtain(), false);
        effect.setPosition(x, y);
        // The 1.1 ahead of removal is kept just above this stop delay of 1; the other effects keep
        // the same 0.1 gap.
        effect.setDelayStop(1);
        effect.addAction(C(
                e(1.1f),
                y(new Runnable() {
                    @Override
                    public void run() {
                        effect.remove();
                    }
                })
        ));

        group.addActor(effect);
    }

    public static void playGlowEffect(e_2 group, float x, float y) {
        ActorParticleEffect effect = new ActorParticleEffect(Assets.fireworkCirclePool.obtain(), false);
        effect.setPosition(x, y);
        effect.setDelayStop(0.9f);
        effect.addAction(C(
                e(1.0f),
                y(new Runnable() {
                    @Override
                    public void run() {
                        effect.remove();
                    }
                })
        ));

        group.addActor(effect);
    }

    public static void playFlashEffect(e_2 group, float x, float y) {
        ActorParticleEffect effect = new ActorParticleEffect(Assets.flickerBoomPool.obtain(), false);
        effect.setPosition(x, y);
        effect.setDelayStop(0.3f);
        effect.addAction(C(
                e(0.4f),
                y(new Runnable() {
                    @Override
                    public void run() {
                        effect.remove();
                    }
                })
        ));

        group.addActor(effect);
    }
}
