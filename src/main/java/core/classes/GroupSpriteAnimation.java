/*
 * Wraps one ActorSpriteAnimation in a group and passes origin, scale and size changes on to it, so
 * the sprite follows the group's settings.
 */
package core.classes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

public class GroupSpriteAnimation extends Group {
	public ActorSpriteAnimation spriteAnimation;

	public GroupSpriteAnimation(TextureAtlas textureAtlas, String spriteName, float frameDuration) {
		spriteAnimation = new ActorSpriteAnimation(textureAtlas, spriteName, frameDuration);
		this.addActor(spriteAnimation);
	}

	@Override
	public void setOrigin(int alignment) {
		super.setOrigin(alignment);
		// The alignment-based origin uses the actor's current size, so call setSize before
		// setOrigin for a matching pivot.
		spriteAnimation.setOrigin(alignment);
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		spriteAnimation.setScale(scaleX, scaleY);
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		spriteAnimation.setSize(width, height);
	}
}
