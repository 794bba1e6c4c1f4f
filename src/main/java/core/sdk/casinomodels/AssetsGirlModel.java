/*
 * A single static field holds the atlas, so every user shares the same loaded texture pages.
 */
package core.sdk.casinomodels;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetsGirlModel {
    /**
     * Loaded once, when the class is first used; the atlas of the Spine model
     * images/casinomodels/model2.json, exported beside it.
     */
    public static TextureAtlas atlas = new TextureAtlas("images/casinomodels/model2.atlas");
}
