/*
 * Holds the achievements atlas and a separate texture, both loaded from internal files when the
 * class is initialized, so first use must come after libGDX startup on the GL thread.
 */
package core.sdk.achievements.ui;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetsAchievements {
    public static TextureAtlas textureAtlas = new TextureAtlas("images/sdk/achievements/achievements.atlas");
    public static Texture textureProcess = new Texture(Gdx.files.internal("images/sdk/achievements/process.png"));

}
