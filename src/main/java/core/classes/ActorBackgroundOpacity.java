/*
 * Builds a solid-color rectangle texture once at construction and draws it tinted with the actor's
 * color. The drawn alpha is the color's alpha multiplied by the parent alpha.
 */
package core.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorBackgroundOpacity extends Actor {
	public Texture texture;

	public ActorBackgroundOpacity(float x, float y, float width, float height, Color color) {
		texture = null;
		// The pixel size is the width and height truncated to int, so 10.9 becomes 10.
		createTexture((int)width, (int)height, color);
		setSize(width, height);
		setColor(color);
		setPosition(x, y);
	}

	private void createTexture(int width, int height, Color color) {
		Pixmap pixel = new Pixmap(width, height, Pixmap.Format.RGBA8888);

	    pixel.setColor(color);
	    pixel.fillRectangle(0, 0, width, height);

		this.texture = new Texture(pixel);
	    // The Texture already holds the uploaded pixels, so the pixmap can be freed here.
	    pixel.dispose();
	}

	@Override
	public void draw(Batch batch, float alpha) {
		Color color = getColor();
		float a = color.a * alpha;

		batch.setColor(color.r, color.g, color.b, a);
		batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0, (int) getWidth(), (int) getHeight(), false, false);
	}

	/**
	 * This form leaves the position at the actor's default of (0, 0).
	 */
	public ActorBackgroundOpacity(float width, float height, Color color) {
		texture = null;
		createTexture((int)width, (int)height, color);
		setSize(width, height);
		setColor(color);
	}
}
