/*
 * Scene2d actor that copies one source rectangle of a texture onto its own bounds each frame,
 * honouring the actor's position, origin, scale, rotation and tint.
 */
package core.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws one rectangle of a texture (set with setSrcRectangle) at the actor's size.
 */
public class ActorDrawRegionOfTexture extends Actor {
    public Texture texture;
    public int srcX;
    public int srcY;
    public int srcW;
    public int srcH;

    public ActorDrawRegionOfTexture(Texture texture) {
        this.texture = texture;
    }

    public void setSrcRectangle(int srcX, int srcY, int srcW, int srcH) {
        this.srcX = srcX;
        this.srcY = srcY;
        this.srcW = srcW;
        this.srcH = srcH;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Tint alpha is multiplied by parentAlpha, so fading any ancestor fades this region too.
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The source rectangle is in texture pixels and is stretched to the actor's width and
        // height, with no flipping.
        batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), srcX, srcY, srcW, srcH, false, false);
    }
}
