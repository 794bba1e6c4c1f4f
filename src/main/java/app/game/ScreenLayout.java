/*
 * Holds the virtual screen size that layouts are drawn in, plus fixed sizes, colours and game
 * lists shared by the UI. Width is fixed at 720 units. updateLayout stretches the height to the
 * device's aspect ratio and rebuilds the three anchor points from it, so it must run before
 * screens read them.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared UI screen-layout dimensions and styling constants.
 */
public class ScreenLayout {
	public static float designWidth = 720;
    public static float designHeight = 1280;
	/**
	 * Before updateLayout these three anchors all sit at (360, 640). updateLayout replaces each
	 * with a new Vector2, so a reference taken earlier keeps the old coordinates.
	 */
	public static Vector2 screenCenter = new Vector2(designWidth / 2f, designHeight / 2f);
    public static Vector2 dialogCenter = new Vector2(designWidth / 2f, designHeight / 2f);
    public static Vector2 cornerPosition = new Vector2(designWidth / 2f, designHeight / 2f);

    public static final Vector2 sizeSmall = new Vector2(90, 85);
    public static final Vector2 sizeMedium = new Vector2(115, 120);
    public static final Vector2 sizeWide = new Vector2(205, 85);
    public static final Vector2 sizeLarge = new Vector2(260, 130);
    public static final Vector2 sizeIcon = new Vector2(80, 80);
    public static final int firstAvatarNumber = 1;
    public static final int lastAvatarNumber = 15;

    public static final Color colorHighlight = new Color(0x5db6e6ff);
    public static final Color colorShadow = new Color(0x8e0d0dff);
    public static final Color colorAccent = new Color(0xffeb00ff);
    public static final Color colorWhite = new Color(0xffffffff);
    public static final Color colorMuted = new Color(0xeedeb5ff);
    public static final Color colorTint = new Color(0x25dd12ff);

    public static final double[] jackpotAmounts = new double[]{10_000, 25_000, 50_000};

    public static final Vector2 cardSize = new Vector2(200, 285);
    
    
    public static final ArrayList<String> modeNames = new ArrayList<>(Arrays.asList(
            "modeForcePlay",
            "modeSkipX2",
            "modeStack",
            "modeDrawMatch",
            "modeHigh5",
            "modeTarget",
            "modeChallenge",
            "mode07"
    ));

    /**
     * Read alongside modeNames by index. Both lists hold eight entries, and the last two,
     * modeChallenge and mode07, are the ones set to false.
     */
    public static final ArrayList<Boolean> modeFlags = new ArrayList<>(Arrays.asList(
            true, true, true, true, true, true, false, false
    ));

    /**
     * Ten amounts in ascending order, from 25 up to ten million.
     */
    public static final ArrayList<Double> betAmounts = new ArrayList<>(Arrays.asList(
            25.0,
            100.0,
            500.0,
            5_000.0,
            25_000.0,
            100_000.0,
            500_000.0,
            1_000_000.0,
            5_000_000.0,
            10_000_000.0
    ));

    /**
     * Holds 1 through 15, matching lastAvatarNumber; frameIds stops at 14.
     */
    public static final List<String> avatarIds = new ArrayList<>(Arrays.asList(
        "1", "2", "3", "4",
        "5", "6", "7", "8",
        "9", "10", "11", "12",
        "13", "14", "15"
    ));

    public static final List<String> frameIds = new ArrayList<>(Arrays.asList(
        "1", "2", "3", "4",
        "5", "6", "7", "8",
        "9", "10", "11", "12",
        "13", "14"
    ));


    public static void updateLayout() {
        // Example: a 1080x2340 display gives a ratio of about 2.1667, so designHeight becomes
        // 1560, dialogCenter becomes (360, 936) and cornerPosition becomes (612, 499.2). A
        // 1080x1920 display keeps designHeight at about 1280. A reported width of 0 would make the
        // ratio infinite.
        float deviceRatio = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        designHeight = designWidth * deviceRatio;
        screenCenter = new Vector2(designWidth / 2f, designHeight / 2f);
        dialogCenter = new Vector2(designWidth / 2f, designHeight * 0.6f);
        cornerPosition = new Vector2(designWidth * 0.85f, designHeight * 0.32f);
    }
}
