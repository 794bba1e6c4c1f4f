/*
 * Serves the menu tests on top of GameTestBase. It seeds and reads the JSON files the app saves
 * its data blocks to, brings up a returning player at Home, and turns actors into taps by probing
 * the stage's hit test. launchHome writes default files only when they are missing, clears the
 * in-memory state so the files are the only source, then waits for Home and settles. The ad
 * helpers answer the app's pending rewarded-ad load and play the ad through its callbacks. A test
 * calls adReady before pressing a video button and watch after.
 */
package app.ui;

import static org.junit.Assert.assertTrue;

import app.screens.HomeScreen;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.data.GameData;
import com.google.android.gms.ads.rewarded.RewardedAd;

import core.classes.Util;

import harness.GameTestBase;

import java.io.File;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import sdk.platform.android.AdsUtils;

/** Returning players, saved files, taps on a button's visible part and ads. */
public abstract class MenuTestBase extends GameTestBase {

    /** Writes a saved block before a start; fields left out keep their defaults. */
    protected static void save(Class<?> block, String json) {
        // The false flag overwrites the whole file rather than appending to it.
        new FileHandle(file(block)).writeString(json, false);
    }

    /** The saved block's file as the app wrote it. */
    protected static String stored(Class<?> block) {
        return new FileHandle(file(block)).readString("UTF-8");
    }

    private static File file(Class<?> block) {
        // Each block is a file in the app's files directory, named after the block class's full
        // name, so save and stored address the file the app itself uses.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), block.getName());
    }

    protected HomeScreen home() {
        return (HomeScreen) screen();
    }

    protected static GameData data() {
        return GameData.getInstance();
    }

    /**
     * A returning player from saved files, started once and settled at Home: tutorial done, today's
     * gift taken, unless the test saved its own.
     */
    protected void launchHome() {
        // The defaults are written only when absent, so a test's own save before launchHome wins,
        // and restart keeps the files from the earlier run.
        if (!file(com.game.data.SettingsData.class).exists()) {
            save(com.game.data.SettingsData.class, "{\"isCompleteTutorial\":true}");
        }
        if (!file(com.game.data.DailyRewardData.class).exists()) {
            save(com.game.data.DailyRewardData.class, "{\"isClaimRewardToday\":true}");
        }
        // Memory is cleared before launching so the game reads the saved files instead of objects
        // left from an earlier launch in the same JVM.
        forgetInMemoryState();
        launchPastLoading();
        assertTrue(describeScreen(), runUntil(() -> screen() instanceof HomeScreen, 2000));
        settle();
    }

    /** Closes the app and starts it again on the same files, at Home. */
    @Override
    protected void restart() {
        stopGame();
        launchHome();
    }

    /** As in a new process: no texts, ad or blocks in memory. */
    @Override
    protected void forgetInMemoryState() {
        super.forgetInMemoryState();
        // Resetting initted makes the texts load again. Clearing nextLoad and the private
        // rewardedAd field leaves no ad from an earlier launch ready.
        Util.initted = false;
        RewardedAd.nextLoad = null;
        ReflectionHelpers.setField(AdsUtils.getInstance(), "rewardedAd", null);
    }

    /** The next test starts with the device language again. */
    @After
    public void forgetTexts() {
        Util.initted = false;
    }

    /** Lets the open/close slides and the press effect finish: 0.8 s of game time in 50 ms frames. */
    protected void settle() {
        fastForward(800, 50);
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
        // Tries 15 points, centre first and then toward the edges, taking the first point whose
        // hit actor is the target or one of its descendants. Example: a 100×40 actor at the stage
        // origin is first tried at (50, 20).
        for (float f : new float[] {0.5f, 0.3f, 0.7f, 0.15f, 0.85f}) {
            for (float g : new float[] {0.5f, 0.3f, 0.7f}) {
                Vector2 p = part.localToStageCoordinates(new Vector2(part.getWidth() * f, part.getHeight() * g));
                Actor hit = stage().hit(p.x, p.y, true);
                if (hit != null && (hit == target || hit.isDescendantOf(target))) {
                    return p;
                }
            }
        }
        // When every probe lands on something else, the search recurses into visible children. A
        // hit must still belong to the original target, so an uncovered part of a child counts.
        if (part instanceof Group) {
            for (Actor child : ((Group) part).getChildren()) {
                Vector2 p = child.isVisible() ? touchPoint(target, child) : null;
                if (p != null) {
                    return p;
                }
            }
        }
        // Null means every probed point is covered by another actor; press turns this into an
        // AssertionError.
        return null;
    }

    /** Taps the visible text and waits for what it starts. */
    protected void pressText(String text) {
        tapText(text);
        settle();
    }

    protected boolean shows(String text) {
        // Matches a whole visible text exactly, not a substring.
        return visibleTexts().contains(text);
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
        // rewardListener is set only once the app shows the ad, so its presence proves the video
        // press reached the ad.
        assertTrue("the ad was not shown", runUntil(() -> ad.rewardListener != null, 1000));
        // The reward is earned before the dismissal callback, the order in which the callbacks are
        // called here.
        ad.rewardListener.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() { });
        ad.fullScreenContentCallback.onAdDismissedFullScreenContent();
        settle();
    }
}
