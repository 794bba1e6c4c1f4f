package core.sdk.luckyspinner;

import c.a.a.g_2;
import c.a.a.r.a_2;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetsLuckySpinner {
    /**
     * Loaded once, when the class is first used; the spinner and every money tag share this atlas.
     */
    public static TextureAtlas spinnerAtlas = new TextureAtlas("images/sdk/luckyspinner/spinner.atlas");
    public static a_2 spinRotationSound = g_2.c.b(g_2.e.b("sounds/spinRotation.mp3"));
}
