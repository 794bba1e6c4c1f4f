package harness;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.SnapshotArray;
import com.game.data.GameData;
import com.raltebex.unov2.AndroidLauncher;

import app.game.Assets;
import app.game.MainGame;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.screens.BaseGdxScreen;

import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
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
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    protected static LeaderboardServer server;
    protected ActivityController<AndroidLauncher> controller;
    protected AndroidLauncher launcher;
    protected GL20 gl;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = LeaderboardServer.start(0);
        }
        pointLeaderboardAt(server.url());
        // An hour of media: looping music never wraps within a test (a short one floods the looper).
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // A fresh install: the saved blocks load again from this test's own files.
        GameData.instance = null;
    }

    @After
    public void stopGame() {
        if (controller != null) {
            controller.pause().stop();
        }
    }

    /**
     * Points the game at a leaderboard server. LeaderboardConfig copies the fonts and layout when it
     * first loads, so until the assets are loaded (as in the real start) only the property is set.
     */
    protected static void pointLeaderboardAt(String url) {
        System.setProperty("leaderboard.url", url);
        if (Assets.loaded) {
            LeaderboardConfig.SERVICE_URL = url;
        }
    }

    /** Starts AndroidLauncher as the host does and runs the GL thread's first frame. */
    protected void launch() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        gl = mockGl();
        Gdx.gl = Gdx.gl20 = gl;
        graphics().onSurfaceChanged((javax.microedition.khronos.opengles.GL10) gl, 720, 1280);
        frame();
    }

    /** Starts and waits for the loading screen to give way. */
    protected void launchPastLoading() {
        launch();
        runFor(1300);
    }

    private static GL20 mockGl() {
        GL20 gl = mock(GL20.class, withSettings().extraInterfaces(javax.microedition.khronos.opengles.GL10.class));
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGetString(anyInt())).thenReturn("");
        when(gl.glGetShaderInfoLog(anyInt())).thenReturn("");
        when(gl.glGetProgramInfoLog(anyInt())).thenReturn("");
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
        step(20);
    }

    private void step(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        graphics().onDrawFrame((javax.microedition.khronos.opengles.GL10) gl);
    }

    /** Frames for about ms of real time. */
    protected void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            frame();
        }
    }

    /** Frames until the condition holds, at most ms; returns whether it did. */
    protected boolean runUntil(java.util.function.BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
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
        return ((BaseGdxScreen) screen()).stage;
    }

    /** Every actor on the stage that shows, with its parents. */
    protected List<Actor> visibleActors() {
        List<Actor> out = new ArrayList<>();
        collect(stage().getRoot(), out);
        return out;
    }

    private static void collect(Group group, List<Actor> out) {
        SnapshotArray<Actor> children = group.getChildren();
        for (Actor child : children) {
            if (!child.isVisible()) {
                continue;
            }
            out.add(child);
            if (child instanceof Group) {
                collect((Group) child, out);
            }
        }
    }

    /** The texts of the visible labels and text buttons, in scene order. */
    protected List<String> visibleTexts() {
        List<String> out = new ArrayList<>();
        for (Actor actor : visibleActors()) {
            if (actor instanceof Label) {
                out.add(((Label) actor).getText().toString());
            }
        }
        return out;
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
        Label label = label(text);
        if (label == null) {
            throw new AssertionError("no visible \"" + text + "\" on " + describeScreen());
        }
        tap(label);
    }

    protected Actor find(Predicate<Actor> test) {
        for (Actor actor : visibleActors()) {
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
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tapAt(p.x, p.y);
    }

    protected void tapAt(float stageX, float stageY) {
        Vector2 s = stage().stageToScreenCoordinates(new Vector2(stageX, stageY));
        Gdx.input.getInputProcessor().touchDown((int) s.x, (int) s.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) s.x, (int) s.y, 0, 0);
        frame();
    }
}
