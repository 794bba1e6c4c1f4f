/*
 * Static settings for the leaderboard: the game and board codes sent to the server, the service
 * address, the tab labels, layout vectors in design coordinates, and the fonts and skin used to
 * draw it. Static initialisation reads ScreenLayout and Assets the first time this class is
 * touched, so those must already hold their values by then. Later changes to them are not picked
 * up.
 */
package core.sdk.leaderboard;

import app.game.Assets;
import app.game.ScreenLayout;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class LeaderboardConfig {
    public static String GAME_ID = "game_raltebex_v2_uno";

    /**
     * The system property "leaderboard.url", when set, points the game at another server.
     */
    public static String SERVICE_URL = System.getProperty("leaderboard.url", "http://api.game-studio.example/api/v1/gamesdk");

    //Leaderboard code on server
    public static String GAME_LEADERBOARD_COINS = "game_raltebex_v2_uno_coins";
    /**
     * Unlike the other board codes, this value ends in an underscore, so it serves as a prefix
     * that a suffix completes.
     */
    public static String GAME_LEADERBOARD_COINS_WEEK = "game_leaderboard_score_week_";
    public static String GAME_LEADERBOARD_DIAMONDS = "game_raltebex_v2_uno_diamond";
    public static String GAME_LEADERBOARD_OFFLINE = "game_raltebex_uno_v2_offline";

    public static String TAG_TEXT_COINS = "Coins";
    public static String TAG_TEXT_DIAMONDS = "Diamonds";

    public static String TAG_TEXT_CHILD_WEEK = "Week";
    public static String TAG_TEXT_CHILD_ALLTIME = "All Time";

    public static Vector2 LOGO_SIZE = new Vector2(200f, 200f);
    /**
     * The logo is centred horizontally, 275 units below the top of the design area.
     */
    public static Vector2 LOGO_POSITION = new Vector2(ScreenLayout.designWidth / 2f, ScreenLayout.designHeight - 275f);

    /**
     * The table is the design width minus 50 units on each side, and 1000 units tall.
     */
    public static Vector2 TABLE_SIZE = new Vector2(ScreenLayout.designWidth - 100, 1000f);
    public static Vector2 TABLE_POSITION = new Vector2(ScreenLayout.designWidth / 2f, ScreenLayout.screenCenter.y);
    /**
     * The row width is copied from TABLE_SIZE.x when the class loads. Changing TABLE_SIZE
     * afterwards does not resize the rows.
     */
    public static Vector2 TABLE_ROW_SIZE = new Vector2(TABLE_SIZE.x, 80f);

    public static BitmapFont FONT_TEXT = Assets.outlineFont;
    /**
     * FONT_NUMBER refers to the same font object as FONT_TEXT, so changing the scale or colour of
     * one changes the other.
     */
    public static BitmapFont FONT_NUMBER = FONT_TEXT;
    public static float FONT_SCALE = 0.4f;

    public static Skin skin = Assets.uiSkin;
}
