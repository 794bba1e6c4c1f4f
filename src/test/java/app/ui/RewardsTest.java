/*
 * Checks the daily gift and the online reward against wallet numbers and saved files. A returning
 * player starts with 500 coins, so every claim shows as a wallet total. Day changes are made by
 * moving saved dates back with daysAgo, then either restarting the game or calling GameData's
 * new-day resets directly. A video doubling needs adReady before the video press and watch after.
 * Without a loaded ad the app shows a notice and pays nothing.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.MainGame;
import app.ui.dailyreward.DailyRewardDialog;
import app.ui.menu.OnlineRewardPanel;

import com.game.data.DailyRewardData;
import com.game.data.GameData;
import com.game.data.OnlineRewardData;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

public class RewardsTest extends MenuTestBase {

    private static String daysAgo(int days) {
        // Takes today's local date in ISO form from java.sql.Date and shifts it back; for example,
        // daysAgo(1) gives yesterday in the same yyyy-mm-dd form.
        return LocalDate.parse(new java.sql.Date(System.currentTimeMillis()).toString()).minusDays(days).toString();
    }

    @Test
    public void dailyGiftIsClaimedOnceAndTheNextWaitsForTheNextDay() {
        // Saving the flag as false before launch overrides launchHome's default, so the gift opens
        // by itself.
        save(DailyRewardData.class, "{\"isClaimRewardToday\":false}");
        launchHome();
        DailyRewardDialog gift = home().dailyRewardPopup;
        assertTrue("opens by itself", gift.isVisible());
        assertTrue(describeScreen(), visibleTexts().containsAll(List.of("Daily gift", "Day 1", "500", "Day 7", "5", "Login streak: 1", "Claim")));

        press(gift.claimButton);
        assertTrue(visibleTexts().containsAll(List.of("Double reward", "+500", "Video x2")));
        press(gift.x2ClaimButton);
        fastForward(2000, 50);
        assertFalse(gift.isVisible());
        // Worked: 500 at start plus the day-1 gift of 500 gives 1000, so this path pays the gift
        // once.
        assertEquals(1000.0, data().userData.wallet, 0);
        assertTrue(data().dailyRewardData.claimedReward[0]);
        assertTrue(stored(DailyRewardData.class).contains("\"isClaimRewardToday\":true"));

        // Same day: no dialog by itself; opened by hand it offers nothing more.
        restart();
        assertFalse(home().dailyRewardPopup.isVisible());
        press(home().dailyRewardButton);
        assertFalse(home().dailyRewardPopup.claimButton.isVisible());
        assertTrue(home().dailyRewardPopup.closeButton.isVisible());

        // Next day: streak 2, 1,000 coins, doubled by a watched video.
        stopGame();
        // The game is stopped first so it cannot rewrite the file. The saved claim date is then
        // swapped for yesterday, which makes the next launch a new day.
        save(DailyRewardData.class, stored(DailyRewardData.class).replace(data().dailyRewardData.lastDateGetReward, daysAgo(1)));
        launchHome();
        gift = home().dailyRewardPopup;
        assertTrue(gift.isVisible());
        assertTrue(shows("Login streak: 2"));
        press(gift.claimButton);
        // The day-2 gift of 1,000 is shown with a dot as the thousands separator.
        assertTrue(shows("+1.000"));
        press(gift.x2VideoButton);
        // With no ad loaded the app only shows the notice, so the wallet stays at 1000.
        assertTrue("no ad loaded", shows("No video available now"));
        assertTrue("the x2 panel stays", gift.x2Panel.isVisible() && gift.isVisible());
        assertEquals(1000.0, data().userData.wallet, 0);

        RewardedAd ad = adReady();
        press(gift.x2VideoButton);
        watch(ad);
        fastForward(2000, 50);
        assertFalse(gift.isVisible());
        // Worked: 1000 plus the doubled day-2 gift of 2 × 1000 gives 3000, shown on Home in short
        // form as "3K".
        assertEquals(3000.0, data().userData.wallet, 0);
        assertArrayEquals(new boolean[] {true, true, false, false, false, false, false}, data().dailyRewardData.claimedReward);
        assertTrue(shows("3K"));
    }

    @Test
    public void onlineRewardCountsDownThenPaysFreeOrDoubledByVideo() {
        launchHome();
        // Any running action on the reward button counts as the shake.
        assertTrue("a waiting reward shakes the button", home().rewardButton.getActions().notEmpty());
        press(home().rewardButton);
        assertTrue(describeScreen(), visibleTexts().containsAll(List.of("Online reward", "Free coins", "+100", "Free", "Video x2")));
        pressText("Free");
        fastForward(2000, 50);
        // Worked: 500 plus the free reward of 100 gives 600.
        assertEquals(600.0, data().userData.wallet, 0);
        // The claim stops the shake: nothing on the button moves any more.
        assertEquals(0, home().rewardButton.getRotation(), 0);
        assertTrue(home().rewardButton.getActions().isEmpty());
        home().rewardButton.getChildren().forEach(a -> assertTrue(a.getActions().isEmpty()));
        assertTrue(shows("600"));
        assertEquals(1, data().onlineRewardData.getRewardCounter.intValue());
        assertTrue(events().contains("get_online_reward"));

        // Opened again at once: five minutes to wait, ticking each second.
        press(home().rewardButton);
        OnlineRewardPanel panel = (OnlineRewardPanel) find(a -> a instanceof OnlineRewardPanel && a.isVisible());
        assertTrue(shows("Next reward in"));
        String first = panel.countdownLabel.getText().toString();
        // Five minutes minus the few seconds already gone reads 04:4x or 04:5x; only the first
        // reading may carry a plus sign.
        assertTrue(first, first.matches("\\+?04:[45][0-9]"));
        assertTrue(runUntil(() -> !panel.countdownLabel.getText().toString().equals(first), 2500));
        assertTrue(panel.countdownLabel.getText().toString().matches("04:[45][0-9]"));

        // The wait runs out while the panel is open: it turns into the reward view, base × 2.
        data().onlineRewardData.lastTimeToGetReward -= 300000;
        assertTrue(runUntil(() -> shows("+200"), 2500));
        RewardedAd ad = adReady();
        press(panel.videoButton);
        watch(ad);
        fastForward(2000, 50);
        assertFalse(panel.isVisible());
        // Worked: 600 plus the second claim's 200 doubled by the video gives 1000.
        assertEquals(1000.0, data().userData.wallet, 0);
        assertEquals(2, data().onlineRewardData.getRewardCounter.intValue());
    }

    @Test
    public void dailyRewardDayCounting() {
        launchHome();
        DailyRewardData daily = data().dailyRewardData;
        // The streak stands at day 3 with the first three gifts claimed.
        daily.loginStreak = 3;
        daily.claimedReward = new boolean[] {true, true, true, false, false, false, false};

        daily.lastDateGetReward = daysAgo(1);
        // A claim dated yesterday adds one to the streak (3 to 4) and clears today's flag, but
        // keeps the earlier days' ticks.
        GameData.resetDailyRewardDataOnNewDay();
        assertEquals("next day", 4, daily.loginStreak.intValue());
        assertFalse(daily.isClaimRewardToday);
        assertTrue(daily.claimedReward[2]);

        daily.lastDateGetReward = daysAgo(2);
        // A gap of two days drops the streak to 1 and clears the claimed days.
        GameData.resetDailyRewardDataOnNewDay();
        assertEquals("a day missed", 1, daily.loginStreak.intValue());
        assertFalse(daily.claimedReward[0]);

        daily.loginStreak = 7;
        daily.claimedReward[6] = true;
        daily.lastDateGetReward = daysAgo(1);
        // Even with yesterday's date, a streak at 7 wraps to 1 and clears day 7's tick.
        GameData.resetDailyRewardDataOnNewDay();
        assertEquals("after day 7", 1, daily.loginStreak.intValue());
        assertFalse(daily.claimedReward[6]);

        // Day 7 pays diamonds, not coins.
        daily.loginStreak = 7;
        // Rebuilding Home lets the dialog read streak 7; the earlier reset left today unclaimed,
        // so the claim button is live.
        MainGame.getInstance().goHomeScreen();
        settle();
        press(home().dailyRewardPopup.claimButton);
        assertTrue(shows("+5"));
        press(home().dailyRewardPopup.x2ClaimButton);
        assertEquals(5, data().userData.diamonds.intValue());
        // The day-7 claim adds 5 diamonds while the wallet stays at the starting 500.
        assertEquals(500.0, data().userData.wallet, 0);
    }

    @Test
    public void onlineRewardTimingAndDailyLimit() {
        launchHome();
        OnlineRewardData data = data().onlineRewardData;
        // A last claim five minutes ago makes the reward ready. With counter 3 the next claim is
        // the 4th, so the newly built panel shows 100 × 4.
        data.lastTimeToGetReward = System.currentTimeMillis() - 300000;
        data.getRewardCounter = 3;
        // Ready once the countdown has passed; the 4th claim of the day pays base × 4.
        assertEquals("+400", new OnlineRewardPanel(home()).rewardLabel.getText().toString());

        // Claims up to ONLINE_REWARD_MAX_COUNTER (5) keep the button; the one after greys it.
        data.getRewardCounter = 4;
        // Each call counts a claim here: the first brings the counter from 4 to 5 and keeps the
        // listeners, the second brings it to 6 and strips them.
        home().refreshOnlineReward();
        assertFalse(home().rewardButton.getListeners().isEmpty());
        home().refreshOnlineReward();
        assertEquals(6, data.getRewardCounter.intValue());
        assertTrue(home().rewardButton.getListeners().isEmpty());
        // A Home rebuilt with the counter at 6 also leaves the button without a listener, so
        // pressing it builds no panel.
        MainGame.getInstance().goHomeScreen();
        settle();
        press(home().rewardButton);
        assertTrue("grey and inert when built too", find(a -> a instanceof OnlineRewardPanel) == null);

        // A new day starts the count again.
        data.currentDate = daysAgo(1);
        GameData.resetOnlineRewardDataOnNewDay();
        assertEquals(0, data().onlineRewardData.getRewardCounter.intValue());
        assertTrue(stored(OnlineRewardData.class).contains("\"getRewardCounter\":0"));
    }
}
