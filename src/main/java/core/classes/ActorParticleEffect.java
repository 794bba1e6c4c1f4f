/*
 * Runs a particle effect as a scene2d actor. act advances the effect unless isStop is set, and
 * draw renders it. Once the effect reports complete, onCompleteAnimation runs on every later act
 * call, not just once. setDelayStop uses an actor action to set isStop later, which freezes the
 * effect in place. Position and scale calls go to the effect and its emitters, not to the actor's
 * own fields.
 */
package core.classes;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class ActorParticleEffect extends Actor {
	public ExParticleEffect particleEffect;
	public boolean isLoop;
	public boolean isStop;
	public RunnableAction onCompleteAnimation;
	private Action delayStop;

	public ActorParticleEffect(ParticleEffect particleEffect, boolean isLoop) {
		this.isStop = false;
		this.particleEffect = new ExParticleEffect(particleEffect);
		this.isLoop = isLoop;
		this.setTouchable(Touchable.disabled);
		this.onCompleteAnimation = new RunnableAction() {
			public void run() {

			}
		};

		this.particleEffect.start();
	}

	@Override
	public void act(float delta) {
		// Pending actions, delayStop among them, run first, so a stop that fires this frame
		// already skips the update below.
		super.act(delta);

		if (!this.isStop) {
			this.particleEffect.update(delta);
		}

		// Checked even while stopped, so the callback keeps firing each frame after completion.
		if (this.particleEffect.isComplete()) {
			this.onCompleteAnimation.run();
		}
	}

	public void allowCompletion() {
		particleEffect.allowCompletion();
	}

	/**
	 * @param batch Batch.
	 * @param alpha Alpha.
	 */
	@Override
	public void draw(Batch batch, float alpha) {
		this.particleEffect.draw(batch);
	}

	/**
	 * @return Effect ParticleEffect.
	 */
	public ParticleEffect getEffect() {
		return this.particleEffect;
	}

	/**
	 * @param duration Delay before the effect stops updating.
	 */
	public void setDelayStop(float duration) {
		// Cleared first, and the earlier pending stop dropped, so a repeated call resumes updates
		// until the new delay expires.
		this.isStop = false;
		this.removeAction(delayStop);

		this.addAction(delayStop = new SequenceAction(
				Actions.delay(duration),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						isStop = true;
					}
				}
			)
		));
	}

	/**
	 * @param scale Scale value.
	 */
	public void setParticleEffectScale(float scale) {
		particleEffect.setScale(scale);
	}

	@Override
	public void setPosition(float px, float py) {
		// Only the effect moves, so the actor's own getX() and getY() stay unchanged.
		particleEffect.setPosition(px, py);
	}

	@Override
	public void setScale(float scale) {
		setScaleEmitters(scale);
	}

	/**
	 *  Set emitters scale.
	 */
	public void setScaleEmitters(float scale) {
		for (ParticleEmitter emitter : particleEffect.getEmitters()) {
			// scaleSize multiplies the current sizes, so repeated calls compound: scaling by 2
			// twice gives 4.
			emitter.scaleSize(scale);
		}
	}

	/**
	 * Start the effect.
	 */
	public void start() {
		// The reset comes before start, so the effect begins again from its first moment.
		particleEffect.reset();
		particleEffect.start();
	}
}
