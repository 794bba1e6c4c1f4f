/*
 * Particle effect subclass that adds a one-number setScale on top of the copying constructor.
 */
package core.classes;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * A copy of a particle effect with its own emitters, so each actor keeps its own state even when
 * the source effect is shared or pooled.
 */
public class ExParticleEffect extends ParticleEffect {

    public ExParticleEffect(ParticleEffect effect) {
        super(effect);
    }

    /**
     * @param scale Scale applied to the whole effect.
     */
    public void setScale(float scale) {
        // scaleEffect multiplies the current values, so calling setScale(2) twice leaves the
        // effect four times its original size.
        scaleEffect(scale);
    }
}
