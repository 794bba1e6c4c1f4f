/*
 * Extends the game harness with what the leaderboard, achievement and spinner tests share. It
 * clears the leaderboard statics that a new process would lack, and seeds a fixed set of leading
 * players once per server. It also types into game text fields through Android's input dialog and
 * reads the server over plain HTTP, as another client would. get is the base of newUser and board.
 * board needs the device user that the game registered, so it is only for use after a launch.
 */
package core.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import app.game.Assets;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.LeaderboardStatus;

import harness.GameTestBase;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.LeaderboardServer;

/** Helpers of the leaderboard, achievement and spinner tests: leaders on the server, typing, the board's state. */
public abstract class SdkTestBase extends GameTestBase {

    /** Users far above any wallet a test reaches, so they head the boards. */
    protected static final String[] LEADERS = {"Ace", "Bea", "Cid", "Dorothea Long"};
    /**
     * The server the leaders were last created on. The server is static and kept between tests, so
     * seeding runs only once for it.
     */
    private static LeaderboardServer seededOn;

    /** Until the first start has loaded the assets, the leaderboard classes are not loaded yet. */
    @Before
    public void freshProcess() {
        // Touching the leaderboard statics would load those classes early, so they are reset only
        // once a start has loaded the assets.
        if (Assets.loaded) {
            LeaderboardStatus.instance = null;
            LeaderboardData.currentUser = null;
            LeaderboardData.dataLeaderboard = null;
        }
    }

    @Override
    protected void launchPastLoading() {
        super.launchPastLoading();
        if (seededOn != server) {
            try {
                for (int i = 0; i < LEADERS.length; i++) {
                    // Scores fall with the index: 9e14, 8e14, 7e14 and 6e14 coins, and 9e8 down to
                    // 6e8 diamonds, so the leaders rank in array order.
                    newUser(LEADERS[i], (9 - i) * 1e14, (9 - i) * 1e8);
                }
            } catch (Exception e) {
                // Wrapped so that the override keeps the superclass's signature, with no throws
                // clause.
                throw new AssertionError(e);
            }
            seededOn = server;
        }
    }

    /** A restart also forgets the leaderboard's state (the classes are loaded by then). */
    @Override
    protected void forgetInMemoryState() {
        super.forgetInMemoryState();
        LeaderboardStatus.instance = null;
    }

    /** Types into a text field as a player does: its on-screen keyboard is Android's input dialog. */
    protected void type(TextField field, String text) {
        tap(field);
        // The tap opens the dialog through the main looper, so the looper is idled before the
        // dialog is looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        // Confirming passes the text back. The second idle delivers it, and the frame lets the
        // game show it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        frame();
    }

    /** An address where nothing listens. */
    protected static String closedUrl() throws Exception {
        // Port 0 binds a free port. The socket closes on return, so nothing listens at the address
        // unless something else takes the port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** A GET on the stand-in server, as another client would send it. */
    protected static JsonValue get(String pathAndQuery) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + pathAndQuery).openConnection();
        // getInputStream throws on an error status, so a failed request surfaces as an exception.
        try (InputStream in = http.getInputStream()) {
            return new JsonReader().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Another player: created, named and with scores on both boards; returns the token. */
    protected static String newUser(String name, double coins, double diamonds) throws Exception {
        // The first GET creates a user and returns the token that every later request names. The
        // name is URL-encoded because it may hold spaces, and each score is appended as Java
        // prints a double, such as 9.0E14.
        String token = get("/user").get("data").get("user").getString("token");
        get("/user/edit?token=" + token + "&name=" + URLEncoder.encode(name, "UTF-8"));
        get("/user/score?token=" + token + "&score=" + coins + "&leaderboard=" + LeaderboardConfig.GAME_LEADERBOARD_COINS);
        get("/user/score?token=" + token + "&score=" + diamonds + "&leaderboard=" + LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS);
        return token;
    }

    /** The device user's board as the server holds it ("data" of /leaderboard). */
    protected static JsonValue board(String code) throws Exception {
        // Throws a NullPointerException until the game has set LeaderboardData.currentUser.
        return get("/leaderboard?token=" + LeaderboardData.currentUser.token + "&leaderboard=" + code).get("data");
    }
}
