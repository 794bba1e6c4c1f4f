/*
 * Drives the lucky spinner through the real game: it opens the spinner from Home and spins it by
 * fast-forwarding the game clock. It then reads which slot stopped under the pointer and checks
 * that claiming pays that slot into the wallet and onto the coins leaderboard. The cooldown and
 * video tests set up earlier play or an ad load before they act. The last test builds a spinner
 * directly to check calculateRotation, amounts from the remote settings and the end of the wait.
 * Every launched test starts with a wallet of 500 before any prize.
 */
package core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.screens.HomeScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.data.GameData;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.luckyspinner.GroupLuckySpinner;
import core.sdk.luckyspinner.GroupMoneyTag;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class LuckySpinnerTest extends SdkTestBase {

    /**
     * Milliseconds in a minute, used to set spin times relative to System.currentTimeMillis.
     */
    private static final long MINUTE = 60_000;

    private GroupLuckySpinner open(HomeScreen home) {
        tap(home.spinButton);
        // This is real time, not only game time: each frame sleeps 20 ms, so the opening gets
        // about 20 frames, roughly 400 ms on both clocks, before visibility is checked.
        runFor(400);
        assertTrue(home.luckySpinner.isVisible());
        return home.luckySpinner;
    }

    /** Taps Spin and plays the 8 s turn until the prize dialog shows. */
    private void spin(GroupLuckySpinner spinner) {
        tap(spinner.btnSpin);
        // groupX2Lucky is non-null only once the prize dialog exists. Frames of 100 ms of game
        // time, for up to 10 s, cover the 8 s turn with no real waiting, and a false result fails
        // the test.
        assertTrue(fastForwardUntil(() -> spinner.groupX2Lucky != null, 10_000, 100));
        // One more frame, so the dialog's labels are laid out before the caller reads them.
        frame();
    }

    /** The slot under the pointer at the top of the wheel. */
    private static GroupMoneyTag slotAtPointer(GroupLuckySpinner spinner) {
        GroupMoneyTag best = null;
        float bestAngle = 360;
        for (GroupMoneyTag tag : tags(spinner)) {
            // Adds the tag's rotation to the wheel's, folds the sum into -180..180 and takes its
            // size, which is the angular distance from the top. The +540 keeps the value positive
            // when Java's % leaves a negative sum negative. Example: a tag at 45 on a wheel at 300
            // gives 345 % 360 = 345, +540 = 885, % 360 = 165, -180 = -15, so it sits 15 degrees
            // off the pointer.
            float angle = Math.abs(((tag.getRotation() + spinner.groupSpinner.getRotation()) % 360 + 540) % 360 - 180);
            // The strict less-than keeps the first tag on a tie. With no tags the method returns
            // null.
            if (angle < bestAngle) {
                best = tag;
                bestAngle = angle;
            }
        }
        return best;
    }

    /**
     * Takes only the direct children of the wheel group that are GroupMoneyTag, in child order,
     * which is the order the amount assertions rely on.
     */
    private static List<GroupMoneyTag> tags(GroupLuckySpinner spinner) {
        List<GroupMoneyTag> out = new ArrayList<>();
        for (Actor actor : spinner.groupSpinner.getChildren()) {
            if (actor instanceof GroupMoneyTag) {
                out.add((GroupMoneyTag) actor);
            }
        }
        return out;
    }

    private static double wallet() {
        return GameData.getInstance().userData.wallet;
    }

    /**
     * Wraps the checked exceptions of the HTTP read, so the call can sit inside the
     * BooleanSupplier lambdas that runUntil takes.
     */
    private static double coinsOnTheBoard() {
        try {
            return board(LeaderboardConfig.GAME_LEADERBOARD_COINS).get("user").getDouble("score");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void spinStopsOnASlotAndTheClaimPaysIt() {
        GroupLuckySpinner spinner = open(launchAtHome());
        List<String> amounts = new ArrayList<>();
        // textsOf collects each tag's labels whether they are shown or not.
        tags(spinner).forEach(t -> amounts.addAll(textsOf(t)));
        assertEquals(List.of("1K", "3K", "50K", "10K", "5K", "100K", "500", "2K"), amounts);

        // After spin the wheel has stopped, so the slot under the pointer is the one the game
        // chose.
        spin(spinner);
        int prize = slotAtPointer(spinner).money;
        // The dialog shows the same amount, formatted by Util.convertMoneyToString with a leading
        // plus.
        assertEquals("+" + Util.convertMoneyToString(prize), spinner.labelMoney.getText().toString());
        // The spin is recorded at the turn itself, before any claim.
        assertEquals(1, GameData.getInstance().luckySpinnerData.spinCounter);

        tap(spinner.btnFree);
        // A second quick tap, before the dialog has closed, pays nothing more.
        tap(spinner.btnFree);
        // The dialog closes over several frames, so the test waits on real time, which also runs
        // frames.
        assertTrue(runUntil(() -> !spinner.isVisible(), 2000));
        assertEquals(500 + prize, wallet(), 0);
        // The board's score is polled because it reaches the server only after frames have run. It
        // must equal the wallet: 500 plus one prize, once.
        assertTrue(runUntil(() -> coinsOnTheBoard() == 500 + prize, 2000));
    }

    @Test
    public void cooldownShowsAndBlocksASecondSpin() {
        // The last spin was ten minutes ago; the wait is 30 minutes.
        HomeScreen home = launchAtHome(() -> GameData.getInstance().luckySpinnerData.updateSpin(1,
                System.currentTimeMillis() - 10 * MINUTE));
        // With 10 of the 30 minutes spent, about 20 minutes remain.
        GroupLuckySpinner spinner = open(home);

        assertFalse(spinner.btnSpin.isVisible());
        assertTrue(spinner.btnSpinDisabled.isVisible());
        assertTrue(spinner.lblWaitTimeCountDown.isVisible());
        // The countdown shows 20:00 or a few seconds less, depending on how long the launch and
        // opening took after the spin time was set.
        assertTrue(spinner.lblWaitTimeCountDown.getText().toString().matches("(19:5\\d|20:00)"));

        // Tapping the disabled button must not start a turn: the wheel stays at rotation 0 and no
        // prize dialog appears.
        tap(spinner.btnSpinDisabled);
        runFor(300);
        assertEquals(0, spinner.groupSpinner.getRotation(), 0);
        assertNull(spinner.groupX2Lucky);
        // The counter still holds the one spin set before the restart.
        assertEquals(1, GameData.getInstance().luckySpinnerData.spinCounter);
    }

    @Test
    public void videoDoublesThePrizeOnceAnAdIsReady() {
        HomeScreen home = launchAtHome();
        GroupLuckySpinner spinner = open(home);
        spin(spinner);
        int prize = slotAtPointer(spinner).money;

        // No ad has loaded: a notice, and the prize dialog stays.
        tap(spinner.btnViewVideo);
        // With no ad loaded, tapping the video button shows a notice label instead of paying.
        assertTrue(runUntil(() -> label("No video available now") != null, 1000));
        assertEquals(500, wallet(), 0);
        assertTrue(spinner.groupX2Lucky.isVisible());

        RewardedAd ad = new RewardedAd();
        // Completing the load that the ad controller started makes a rewarded ad available.
        RewardedAd.lastLoadCallback.onAdLoaded(ad);
        tap(spinner.btnViewVideo);
        // rewardListener is set once the game has asked the ad to show.
        assertTrue(runUntil(() -> ad.rewardListener != null, 1000));
        ad.rewardListener.onUserEarnedReward(new RewardItem() { });
        // Runs the work that the reward posts to the main thread, before the wallet is read.
        ShadowLooper.idleMainLooper();
        // The video doubles the prize: 500 plus twice the slot amount, with no single prize paid
        // on top.
        assertEquals(500 + 2 * prize, wallet(), 0);
        assertTrue(runUntil(() -> !spinner.isVisible(), 2000));
    }

    @Test
    public void prizeFollowsTheWheelAngleAndTheWaitFollowsTheLastSpin() {
        launchPastLoading();
        // Needs a launched game for GameData and the assets. The spinner is built directly, with a
        // lambda that ignores its text argument.
        GroupLuckySpinner spinner = new GroupLuckySpinner(text -> { });
        // No spin has happened yet on this data, so Spin is offered.
        assertTrue(spinner.checkCanStartSpin());
        assertTrue(spinner.btnSpin.isVisible());

        // Each slot spans 45 degrees around its tag; the angle adds up over spins.
        assertEquals(1000, spinner.calculateRotation(22));
        // The running totals are 22, then 23, 4657, 338 and 4500. Against the order 1K, 3K, 50K,
        // 10K, 5K, 100K, 500, 2K at 45-degree steps: 22 stays in 1K and 23 crosses into 3K. 4657
        // is 337 after twelve turns, which is 2K. 338 crosses back into 1K. 4500 is 180 after
        // twelve turns, which is 5K.
        assertEquals(3000, spinner.calculateRotation(1));
        assertEquals(2000, spinner.calculateRotation(360 * 12 + 314));
        assertEquals(1000, spinner.calculateRotation(1));
        assertEquals(5000, spinner.calculateRotation(4500 - 338));

        // Amounts from the remote settings are the ones shown and the ones paid.
        GameData.getInstance().luckySpinnerRemoteData.listItemMoney = new ArrayList<>(List.of(10, 20, 30, 40, 50, 60, 70, 80));
        // A new spinner reads the amounts again, so they are taken when it is built.
        spinner = new GroupLuckySpinner(text -> { });
        List<Integer> shown = new ArrayList<>();
        tags(spinner).forEach(t -> shown.add(t.money));
        assertEquals(List.of(10, 20, 30, 40, 50, 60, 70, 80), shown);
        // 135 degrees on a fresh spinner falls in the fourth slot, index 3, which holds 40.
        assertEquals(40, spinner.calculateRotation(135));

        // Spun ten minutes ago; once the 30-minute wait is over, Spin comes back.
        GameData.getInstance().luckySpinnerData.updateSpin(1, System.currentTimeMillis() - 10 * MINUTE);
        spinner = new GroupLuckySpinner(text -> { });
        // The wait is counted from lastSpinTime, so moving it back to 30 minutes and one second
        // ago ends the wait.
        spinner.lastSpinTime = System.currentTimeMillis() - 30 * MINUTE - 1000;
        // One act step refreshes the buttons and the countdown from the new time.
        spinner.act(0.02f);
        assertTrue(spinner.checkCanStartSpin());
        assertTrue(spinner.btnSpin.isVisible());
        assertFalse(spinner.lblWaitTimeCountDown.isVisible());
    }
}
