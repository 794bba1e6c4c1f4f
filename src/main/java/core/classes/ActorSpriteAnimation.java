/*
 * Plays a looping frame animation built from every atlas region named spriteName. Its clock
 * advances inside draw by the global frame delta, not in act, so the animation pauses while the
 * actor is not drawn. Each draw picks the key frame for the total elapsed time, passes it through
 * randomFlip, and draws it with the actor's position, origin, size, scale and rotation.
 */
package core.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class ActorSpriteAnimation extends Actor {
	public Animation<TextureRegion> animation;
	public float frameDuration;
	public String spriteName;
    public TextureAtlas textureAtlas;
	public float stateTime; // Current animation time
	public boolean isFinished;
	public RunnableAction onAnimationFinished;

	public ActorSpriteAnimation(TextureAtlas textureAtlas, String spriteName, float frameDuration) {
		this.textureAtlas = textureAtlas;
		this.spriteName = spriteName;
		this.frameDuration = frameDuration;
		this.stateTime = 0.0f;
		this.isFinished = false;
		this.onAnimationFinished = new RunnableAction() {
			public void run() {
			}
		};
		// LOOP wraps the time. With frameDuration 0.1 and 5 frames, stateTime 0.73 gives frame 7
		// mod 5 = 2.
		this.animation = new Animation<TextureRegion>(
				this.frameDuration,
				this.textureAtlas.findRegions(this.spriteName),
				Animation.PlayMode.LOOP
			);
	}

	/**
	 * @param batch Batch.
	 * @param parentAlpha Alpha.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		stateTime += Gdx.graphics.getDeltaTime();
		// Note: const Animation.PlayMode.LOOP
		TextureRegion currentFrame = this.animation.getKeyFrame(stateTime);

		// flip random
		this.randomFlip(currentFrame);
        System.out.println(String.format("spritename: %f, %f", this.getScaleX(), this.getScaleY()));
		// draw region
		batch.draw(currentFrame, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
	}

	public void randomFlip(TextureRegion region) {
		// flip changes the region object itself, so any flip carries over to later draws of the
		// same frame.
		int rand = Util.getRandomNumberInRange(1, 10) % 4;

		// random flip; the cases fall through on purpose
		switch (rand) {
		// With the fall-through, case 0 toggles each axis twice for no net change, case 1 flips x
		// only, case 2 flips y only, and case 3 does nothing. The final flip(false, false) changes
		// nothing.
		case 0:
			region.flip(true, false);
		case 1:
			region.flip(true, true);
		case 2:
			region.flip(false, true);
		case 3:
			break;
		default:
			return;
		}

		region.flip(false, false);
	}
}
