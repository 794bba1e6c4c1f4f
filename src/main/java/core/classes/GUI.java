/*
 * Static factories for scene2d widgets. They build images from atlas regions or textures at a
 * given size or scale, labels with a font, color and scale, and small groups that pair an icon
 * with a label or a background with an icon. The shorter overloads fill in defaults, such as
 * white, scale 1, a (0, 0) label offset or the source's own pixel size, and pass them to the
 * fullest form. That means changes to sizing, origin or filtering belong in the fullest form.
 */
package core.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Alignment is Align.center throughout, so positions refer to an actor's center, and placing at
 * (0, 0) centers it on the parent's origin.
 */
public class GUI {
	public static Image createImage(TextureAtlas.AtlasRegion texture, float width, float height) {
		// The filter is set on the whole atlas page texture, so it applies to every region packed
		// on that page.
		texture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Image result = new Image(texture);

		result.setWidth(width);
		result.setHeight(height);
		// A centered origin makes scale and rotation pivot on the image's middle.
		result.setOrigin(Align.center);
		result.setPosition(0, 0, Align.center);

		return result;
	}

	public static Image createImage(TextureAtlas.AtlasRegion texture, float scale) {
		// Sizes come from originalWidth and originalHeight, the region's size before packing. For
		// example, 200 x 100 at scale 0.5 gives 100 x 50.
		return createImage(texture, texture.originalWidth * scale, texture.originalHeight * scale);
	}

	public static Image createImage(TextureAtlas.AtlasRegion texture) {
		return createImage(texture, texture.originalWidth, texture.originalHeight);
	}

	/**
	 * Unlike the atlas form, this one leaves the texture's filtering as it is.
	 */
	public static Image createImage(Texture texture, float width, float height) {
		Image result = new Image(texture);

		result.setWidth(width);
		result.setHeight(height);
		result.setOrigin(Align.center);
		result.setPosition(0, 0, Align.center);

		return result;
	}

	public static Image createImage(Texture texture, float scale) {
        Image result = createImage(texture, texture.getWidth(), texture.getHeight());

        // Here the actor keeps the texture's native width and height and uses scale instead, so
        // getWidth() reports the unscaled size. The atlas-region overload changes the width
        // instead.
        result.setScale(scale);

        return result;
    }

	public static Image createImage(Texture texture) {
        return createImage(texture, texture.getWidth(), texture.getHeight());
    }

	public static Group createButton(TextureAtlas.AtlasRegion icon, String label, float iconW, float iconH, BitmapFont font, float fontScale, float ox, float oy) {
		Group result = new Group();
		Actor actorIcon = createImage(icon, iconW, iconH);
		Actor actorLabel = createLabel(font, label, fontScale);

		actorIcon.setPosition(0, 0, Align.center);
		result.addActor(actorIcon);

		// ox and oy offset the label's center from the icon's center. The label is added second,
		// so it draws on top.
		actorLabel.setPosition(ox, oy, Align.center);
		result.addActor(actorLabel);

		result.setPosition(0, 0, Align.center);

		return result;
	}

	public static Group createButton(TextureAtlas.AtlasRegion icon, String label, float iconW, float iconH, BitmapFont font, float fontScale) {
		return createButton(icon, label, iconW, iconH, font, fontScale, 0, 0);
	}

	public static Group createButton(TextureAtlas.AtlasRegion backgroundIcon, TextureAtlas.AtlasRegion icon, float backgroundW, float backgroundH, float iconW, float iconH) {
		Group result = new Group();
		Actor actorIcon = createImage(backgroundIcon, backgroundW, backgroundH);
		Actor actorIconBg = createImage(icon, iconW, iconH);

		// The backgroundIcon image is added before the icon image, so the icon draws above it.
		actorIcon.setPosition(0, 0, Align.center);
		result.addActor(actorIcon);

		actorIconBg.setPosition(0, 0, Align.center);
		result.addActor(actorIconBg);

		// The group has no size of its own, so the children sit centered around its local origin.
		result.setPosition(0, 0, Align.center);

		return result;
	}

	public static Label createLabel(BitmapFont font, String text, Color color, float fontScale) {
		Label result = new Label(text, new Label.LabelStyle(font, color));

		result.setFontScale(fontScale);
		// The same factor goes to both the font scale and the actor's own scale.
		result.setScale(fontScale);
		result.setAlignment(Align.center);
		result.setPosition(0, 0, Align.center);

		return result;
	}

	public static Label createLabel(BitmapFont font, String text, Color color)  {
		return createLabel(font, text, color, 1);
	}

	public static Label createLabel(BitmapFont font, String text, float fontScale) {
		return createLabel(font, text, Color.WHITE, fontScale);
	}

	public static Label createLabel(BitmapFont font, String text) {
		return createLabel(font, text, Color.WHITE, 1);
	}

	public static Group createGroupLabel(BitmapFont font, String text, Color color, float fontScale) {
		Group result = new Group();
		Label actorLabel = createLabel(font, text, color, fontScale);

		actorLabel.setPosition(0, 0, Align.center);
		actorLabel.setAlignment(Align.center);
		result.addActor(actorLabel);

		result.setPosition(0, 0, Align.center);

		return result;
	}

	public static Group createGroupLabel(BitmapFont font, String text, Color color)  {
		return createGroupLabel(font, text, color, 1);
	}

	public static Group createGroupLabel(BitmapFont font, String text, float fontScale) {
		return createGroupLabel(font, text, Color.WHITE, fontScale);
	}

	public static Group createGroupLabel(BitmapFont font, String text) {
        return createGroupLabel(font, text, Color.WHITE, 1);
    }
}
