/*
 * Runs the whole game under Robolectric and drives it frame by frame. A test launches
 * AndroidLauncher with launch or a launchAtHome variant, which sets up the mock GL, sizes the
 * surface and draws the first frame. From then on the test advances time with frame, play,
 * fastForward or runFor, each of which idles the main looper and draws a GL frame. It acts through
 * tap and the finders, which walk the current screen's stage. Two clocks matter: the looper clock
 * moves only as the looper is idled, while code on System.currentTimeMillis needs the real sleeps
 * that frame adds.
 */
package harness;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.data.GameData;
import com.raltebex.unov2.AndroidLauncher;

import app.game.Assets;
import app.game.MainGame;
import app.screens.HomeScreen;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.screens.BaseGdxScreen;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.LeaderboardServer;

/**
 * Runs the real program under Robolectric: AndroidLauncher is built by the Android host, a Mockito GL
 * stands in for the device's GPU, and each frame is what the GL thread would do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTestBase.ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public abstract class GameTestBase {

    /** The one GPU query Robolectric cannot answer. */
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        /**
         * Always reports GL 2.0 support, so the Android backend starts.
         */
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    /**
     * Started by the first test and kept for later ones. Each test points the game at it again.
     */
    protected static LeaderboardServer server;
    protected ActivityController<AndroidLauncher> controller;
    protected AndroidLauncher launcher;
    /**
     * The mock GL of the latest launch, through which every frame draws.
     */
    protected GL20 gl;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the server pick a free port.
            server = LeaderboardServer.start(0);
        }
        // Runs for every test before any launch, so the first launch can already read the address
        // from the property.
        pointLeaderboardAt(server.url());
        // An hour of media: looping music never wraps within a test (a short one floods the looper).
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // A fresh install: the saved blocks load again from this test's own files.
        GameData.instance = null;
    }

    @After
    public void stopGame() {
        // controller is null when a test never launched, or when it stopped the game itself and
        // cleared the field.
        if (controller != null) {
            // Pause comes before stop, as the host does when the app leaves the screen.
            controller.pause().stop();
        }
    }

    /**
     * Points the game at a leaderboard server. LeaderboardConfig copies the fonts and layout when it
     * first loads, so until the assets are loaded (as in the real start) only the property is set.
     */
    protected static void pointLeaderboardAt(String url) {
        System.setProperty("leaderboard.url", url);
        // LeaderboardConfig is only touched once the assets are loaded. Before that, the property
        // alone carries the address.
        if (Assets.loaded) {
            LeaderboardConfig.SERVICE_URL = url;
        }
    }

    /** Starts AndroidLauncher as the host does and runs the GL thread's first frame. */
    protected void launch() {
        // setup() takes the activity through create, start and resume, so the game's own start
        // runs here.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        gl = mockGl();
        // Both Gdx fields must hold the mock before the first surface and frame calls reach GL.
        Gdx.gl = Gdx.gl20 = gl;
        // A 720 by 1280 portrait surface. The cast works because the mock also implements GL10.
        graphics().onSurfaceChanged((GL10) gl, 720, 1280);
        frame();
    }

    /** Starts and waits for the loading screen to give way. */
    protected void launchPastLoading() {
        launch();
        // 1300 ms of real time in 20 ms frames, about 65 frames, for the loading screen to hand
        // over.
        runFor(1300);
    }

    /**
     * A returning player's app: the tutorial was finished and today's gift claimed in an earlier run,
     * so after the restart it opens at Home with nothing in front.
     */
    protected HomeScreen launchAtHome() {
        return launchAtHome(() -> { });
    }

    /** As launchAtHome, with earlier play (done in the first run) before the restart. */
    protected HomeScreen launchAtHome(Runnable earlierPlay) {
        launchPastLoading();
        // The earlier play runs in the first process, so its saves are what the restarted game
        // loads.
        earlierPlay.run();
        GameData.getInstance().settingsData.completeTutorial();
        GameData.getInstance().dailyRewardData.claimReward();
        // The restart reloads GameData from the files just written, so Home opens with no tutorial
        // or gift dialog on top.
        restart();
        // Throws ClassCastException if the restarted game opens on another screen.
        return (HomeScreen) screen();
    }

    /** Closes the app and starts it again on the same files. */
    protected void restart() {
        // The order matters: the old activity stops, the statics are cleared, then a new start
        // reads the files again.
        stopGame();
        forgetInMemoryState();
        launchPastLoading();
    }

    /** What a new process starts without: the saved blocks in memory (subclasses add their statics). */
    protected void forgetInMemoryState() {
        GameData.instance = null;
    }

    private static GL20 mockGl() {
        // GL10 is added so the same mock can be passed to the backend's GL10 surface and frame
        // callbacks.
        GL20 gl = mock(GL20.class, withSettings().extraInterfaces(GL10.class));
        // Non-zero ids, since zero is GL's value for a failed create.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Version and info-log queries return empty strings rather than Mockito's default null, so
        // code that reads them gets text.
        when(gl.glGetString(anyInt())).thenReturn("");
        when(gl.glGetShaderInfoLog(anyInt())).thenReturn("");
        when(gl.glGetProgramInfoLog(anyInt())).thenReturn("");
        // Every shader reports itself compiled, by writing 1 into the result buffer.
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(inv -> {
            int pname = inv.getArgument(1);
            ((IntBuffer) inv.getArgument(2)).put(0, pname == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        return gl;
    }

    protected AndroidGraphics graphics() {
        return (AndroidGraphics) Gdx.graphics;
    }

    /** One frame: the UI thread's pending work, then the GL thread's frame. */
    protected void frame() {
        try {
            // 20 ms of real time lets code on System.currentTimeMillis move on between frames.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        gameTimeFrame(20);
    }

    /**
     * One frame after ms of game time, with no real time passing. (The game's clock is Robolectric's,
     * which moves only as the main looper is idled; code that reads System.currentTimeMillis, such as
     * the table's dealing and bots, runs on real time.)
     */
    private void gameTimeFrame(long ms) {
        // Runs the main-looper tasks due within ms and advances that clock by ms, then draws one
        // frame on the test thread.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        graphics().onDrawFrame((GL10) gl);
    }

    /**
     * Frames of 100 ms of game time each for about ms of game time; each ends in a frame(), whose 20 ms
     * of real time let what runs on real time (the table's dealing and bots) move on too.
     */
    protected void play(long ms) {
        // One frame per started 100 ms: 250 ms gives three frames, 300 ms of game time and 60 ms
        // of real time.
        for (long t = 0; t < ms; t += 100) {
            playFrame();
        }
    }

    /** play's frames until the condition holds, at most ms of game time; returns whether it did. */
    protected boolean playUntil(BooleanSupplier condition, long ms) {
        return framesUntil(condition, ms, 100, this::playFrame);
    }

    private void playFrame() {
        // These 80 ms plus frame()'s 20 ms make 100 ms of game time.
        ShadowLooper.idleMainLooper(80, TimeUnit.MILLISECONDS);
        frame();
    }

    /**
     * Frames frameMs of game time apart for about ms of game time, with no real time between them:
     * quick, for animations and effects, which only the game's clock moves.
     */
    protected void fastForward(long ms, long frameMs) {
        // The same count rule as play: 1000 ms with frameMs of 100 gives ten frames.
        for (long t = 0; t < ms; t += frameMs) {
            gameTimeFrame(frameMs);
        }
    }

    /** fastForward's frames until the condition holds, at most ms of game time; returns whether it did. */
    protected boolean fastForwardUntil(BooleanSupplier condition, long ms, long frameMs) {
        return framesUntil(condition, ms, frameMs, () -> gameTimeFrame(frameMs));
    }

    private static boolean framesUntil(BooleanSupplier condition, long ms, long frameMs, Runnable frame) {
        // The condition is tested before each frame, so one that already holds runs no frame. t
        // counts game time run so far: with ms 10000 and frameMs 100, a failing condition gets 101
        // frames, t = 0 through 10000, before false.
        for (long t = 0; !condition.getAsBoolean(); t += frameMs) {
            if (t > ms) {
                return false;
            }
            frame.run();
        }
        return true;
    }

    /** Frames for about ms of real time. */
    protected void runFor(long ms) {
        // Uses the real clock. Each frame sleeps 20 ms, so this runs about ms / 20 frames.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            frame();
        }
    }

    /** Frames until the condition holds, at most ms; returns whether it did. */
    protected boolean runUntil(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        // The condition is checked before the deadline, so one that turns true on the frame that
        // crosses the deadline still returns true.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            frame();
        }
        return true;
    }

    protected Screen screen() {
        return MainGame.getInstance().getScreen();
    }

    protected Stage stage() {
        // Only screens built on BaseGdxScreen have a stage here; others throw ClassCastException.
        return ((BaseGdxScreen) screen()).stage;
    }

    /** Every actor on the stage that shows, with its parents. */
    protected List<Actor> visibleActors() {
        return visibleActors(stage().getRoot());
    }

    /** Every actor under the group that shows, with its parents. */
    protected static List<Actor> visibleActors(Group group) {
        List<Actor> out = new ArrayList<>();
        collect(group, out);
        return out;
    }

    private static void collect(Group group, List<Actor> out) {
        for (Actor child : group.getChildren()) {
            // A hidden actor hides its whole subtree, so its children are not visited.
            if (!child.isVisible()) {
                continue;
            }
            out.add(child);
            // Depth-first, parent before children, in child order. find relies on this order for
            // its first match.
            if (child instanceof Group) {
                collect((Group) child, out);
            }
        }
    }

    /** The texts of the visible labels and text buttons, in scene order. */
    protected List<String> visibleTexts() {
        return visibleTexts(stage().getRoot());
    }

    /** The texts of the visible labels under the group (a hidden child hides its labels), in scene order. */
    protected static List<String> visibleTexts(Group group) {
        return texts(group, true);
    }

    /** The texts of the labels in and under the actor, shown or not, in scene order. */
    protected static List<String> textsOf(Actor actor) {
        return texts(actor, false);
    }

    private static List<String> texts(Actor actor, boolean visibleOnly) {
        List<String> out = new ArrayList<>();
        // A TextButton's text is found through the Label it holds as a child.
        if (actor instanceof Label) {
            out.add(((Label) actor).getText().toString());
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                // Only children are filtered: the actor passed in is read whether it is shown or
                // not.
                if (child.isVisible() || !visibleOnly) {
                    out.addAll(texts(child, visibleOnly));
                }
            }
        }
        return out;
    }

    /** The messages logged under the tag so far. */
    protected static List<String> logs(String tag) {
        // Reads the messages that Robolectric's ShadowLog captured for the tag.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    /** The analytics events sent so far (the Firebase stand-in logs each one as "logEvent " and its name). */
    protected static List<String> events() {
        // Strips the prefix, leaving each event name and any text after it.
        return logs("FirebaseAnalytics").stream().map(msg -> msg.replace("logEvent ", "")).toList();
    }

    /** What the current screen shows: its name, then each visible text. */
    protected String describeScreen() {
        StringBuilder out = new StringBuilder(screen().getClass().getSimpleName());
        for (String text : visibleTexts()) {
            out.append("\n  ").append(text);
        }
        return out.toString();
    }

    /** Taps the visible label with that text, as a player taps the button it sits on. */
    protected void tapText(String text) {
        // An exact text match, the first visible one in scene order.
        Label label = label(text);
        if (label == null) {
            // The message lists the screen's visible texts, showing what was there instead.
            throw new AssertionError("no visible \"" + text + "\" on " + describeScreen());
        }
        tap(label);
    }

    protected Actor find(Predicate<Actor> test) {
        for (Actor actor : visibleActors()) {
            // The first match in visibleActors' depth-first order, or null when nothing matches.
            if (test.test(actor)) {
                return actor;
            }
        }
        return null;
    }

    protected Label label(String text) {
        return (Label) find(a -> a instanceof Label && ((Label) a).getText().toString().equals(text));
    }

    protected Actor named(String name) {
        return find(a -> name.equals(a.getName()));
    }

    /** A player's tap at the middle of the actor, through the stage's hit test. */
    protected void tap(Actor actor) {
        // The centre in the actor's own coordinates is taken to stage space, so rotation and
        // scaling of its parents are followed.
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // The hit test then picks the receiver, so an actor covered by another does not get the
        // tap.
        tapAt(p.x, p.y);
    }

    protected void tapAt(float stageX, float stageY) {
        // Stage to screen coordinates flips y, since the input processor takes y-down screen
        // pixels.
        Vector2 s = stage().stageToScreenCoordinates(new Vector2(stageX, stageY));
        // Pointer 0 and button 0, with down and up back to back and no time between, form a click.
        Gdx.input.getInputProcessor().touchDown((int) s.x, (int) s.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) s.x, (int) s.y, 0, 0);
        // A frame lets the listeners' actions and posted work run.
        frame();
    }
}
