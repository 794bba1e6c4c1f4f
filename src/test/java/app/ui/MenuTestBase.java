package app.ui;

import static org.junit.Assert.assertTrue;

import app.screens.HomeScreen;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.data.GameData;
import com.google.android.gms.ads.rewarded.RewardedAd;

import core.classes.Util;

import harness.GameTestBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import sdk.platform.android.AdsUtils;

/** Returning players, saved files, taps on a button's visible part, ads and analytics events. */
public abstract class MenuTestBase extends GameTestBase {

    /** Writes a saved block before a start; fields left out keep their defaults. */
    protected static void save(Class<?> block, String json) {
        new FileHandle(file(block)).writeString(json, false);
    }

    /** The saved block's file as the app wrote it. */
    protected static String stored(Class<?> block) {
        return new FileHandle(file(block)).readString("UTF-8");
    }

    private static File file(Class<?> block) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), block.getName());
    }

    protected HomeScreen home() {
        return (HomeScreen) screen();
    }

    protected static GameData data() {
        return GameData.getInstance();
    }

    /** A returning player: tutorial done, today's gift taken, unless the test saved its own. */
    protected void launchHome() {
        if (!file(com.game.data.SettingsData.class).exists()) {
            save(com.game.data.SettingsData.class, "{\"isCompleteTutorial\":true}");
        }
        if (!file(com.game.data.DailyRewardData.class).exists()) {
            save(com.game.data.DailyRewardData.class, "{\"isClaimRewardToday\":true}");
        }
        freshProcess();
        launchPastLoading();
        assertTrue(describeScreen(), runUntil(() -> screen() instanceof HomeScreen, 2000));
        settle();
    }

    /** Closes the app and starts it again on the same files. */
    protected void restart() {
        stopGame();
        launchHome();
    }

    /** As in a new process: no texts, ad or blocks in memory. */
    private void freshProcess() {
        GameData.instance = null;
        Util.initted = false;
        RewardedAd.nextLoad = null;
        ReflectionHelpers.setField(AdsUtils.getInstance(), "rewardedAd", null);
    }

    /** The next test starts with the device language again. */
    @After
    public void forgetTexts() {
        Util.initted = false;
    }

    /** Lets the open/close slides and the press effect finish. */
    protected void settle() {
        advance(0.8f);
    }

    /**
     * Game time passes in 50 ms frames. (The game's clock is Robolectric's, which moves only as
     * the main looper is idled; frame() moves it 20 ms.)
     */
    protected void advance(float seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            graphics().onDrawFrame((GL10) gl);
        }
    }

    /** Taps a spot of the actor that the stage's hit test gives to the actor itself. */
    protected void press(Actor actor) {
        Vector2 p = touchPoint(actor, actor);
        if (p == null) {
            throw new AssertionError("nothing of " + actor + " can be touched on " + describeScreen());
        }
        tapAt(p.x, p.y);
        settle();
    }

    private Vector2 touchPoint(Actor target, Actor part) {
        for (float f : new float[] {0.5f, 0.3f, 0.7f, 0.15f, 0.85f}) {
            for (float g : new float[] {0.5f, 0.3f, 0.7f}) {
                Vector2 p = part.localToStageCoordinates(new Vector2(part.getWidth() * f, part.getHeight() * g));
                Actor hit = stage().hit(p.x, p.y, true);
                if (hit != null && (hit == target || hit.isDescendantOf(target))) {
                    return p;
                }
            }
        }
        if (part instanceof Group) {
            for (Actor child : ((Group) part).getChildren()) {
                Vector2 p = child.isVisible() ? touchPoint(target, child) : null;
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Taps the visible text and waits for what it starts. */
    protected void pressText(String text) {
        tapText(text);
        settle();
    }

    protected boolean shows(String text) {
        return visibleTexts().contains(text);
    }

    /** Analytics events so far (the Firebase stand-in logs each one). */
    protected static List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(i -> i.msg.replace("logEvent ", "")).toList();
    }

    /** The ad network answers the app's pending load with an ad. */
    protected RewardedAd adReady() {
        RewardedAd ad = new RewardedAd();
        RewardedAd.lastLoadCallback.onAdLoaded(ad);
        frame();
        return ad;
    }

    /** The player watches the shown ad to the end and closes it. */
    protected void watch(RewardedAd ad) {
        assertTrue("the ad was not shown", runUntil(() -> ad.rewardListener != null, 1000));
        ad.rewardListener.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() { });
        ad.fullScreenContentCallback.onAdDismissedFullScreenContent();
        settle();
    }

    /** The group's visible children that are labels, as texts. */
    protected static List<String> textsIn(Group group) {
        List<String> out = new ArrayList<>();
        for (Actor a : group.getChildren()) {
            if (a instanceof Label && a.isVisible()) {
                out.add(((Label) a).getText().toString());
            } else if (a instanceof Group && a.isVisible()) {
                out.addAll(textsIn((Group) a));
            }
        }
        return out;
    }
}
