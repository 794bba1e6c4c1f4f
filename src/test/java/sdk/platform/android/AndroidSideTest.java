/*
 * Checks the launcher's Android-side behaviour: the Back dialog and what leaving logs, push
 * messages and tokens, the consent form, network state, the ad life cycle, and the review and
 * update flows. The tests steer the platform classes through static fields on them: last load
 * callbacks, offered review info and update, and consent status. They read the results from
 * Robolectric's shadows and logs. cleanPlatform resets those fields before and after each test,
 * since static values outlive a test. The ad tests complete or fail a load through the callback
 * the controller last registered, then check counters, callbacks and the next load request.
 */
package sdk.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import app.game.table.BotManager;

import com.game.data.GameData;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.raltebex.unov2.MyFirebaseMessagingService;
import com.uno.plus.R;

import core.classes.Util;
import core.sdk.platform.AdsRemoteConfigData;
import core.sdk.platform.IAdsController;
import core.sdk.platform.PlatformProxy;

import harness.GameTestBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher and its helpers: Back dialog, leaving, push token, consent, network, ads, review, update. */
public class AndroidSideTest extends GameTestBase {

    @Before
    public void cleanPlatform() {
        // These statics outlive a test, so an offered review or update left set would start flows
        // on the next launch.
        ReviewManager.availableReviewInfo = null;
        ReviewManager.launchActivities.clear();
        AppUpdateManager.availableUpdate = null;
        AppUpdateManager.flowActivities.clear();
        InAppReviewUtils.getInstance().reviewInfo = null;
        // NOT_REQUIRED keeps launches from showing the consent form unless a test asks for it.
        consent().setConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED);
    }

    @After
    public void restorePlatform() {
        // Resetting again after the test leaves clean statics for tests in other classes.
        cleanPlatform();
    }

    private static ConsentInformation consent() {
        // The shared consent information, whose status the tests set and read directly.
        return UserMessagingPlatform.getConsentInformation(null);
    }

    private static void idleUi() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device Back key, as the window delivers it; returns the dialog it opened. */
    private AlertDialog pressBack() {
        // Down then up, both through the activity, as the window delivers a key.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The dialog is built on the main thread, so the looper is idled before the dialog is
        // fetched.
        idleUi();
        // The latest dialog Robolectric saw; if Back opened none, an earlier one comes back.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backKeyAsksBeforeLeavingAndYesSendsTheAppToTheBackground() {
        launchPastLoading();
        AlertDialog dialog = pressBack();
        assertTrue(dialog.isShowing());
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals(Util.locale.get("Notify_Title_Exit"), shown.getTitle().toString());
        assertEquals(Util.locale.get("Notify_Description_Exit"), shown.getMessage().toString());
        assertEquals(Util.locale.get("Notify_Btn_Cancel"), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(Util.locale.get("Notify_Btn_Yes"), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        System.out.println("Back dialog: " + shown.getTitle() + " / " + shown.getMessage());

        // Cancel sits on the neutral button.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleUi();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog: the task stays in front and no leaving event is logged.
        assertFalse(shadowOf(launcher).isTaskMovedToBack());
        assertTrue(logs("FirebaseAnalytics").stream().noneMatch(m -> m.contains("back_btn_navigator")));

        AlertDialog again = pressBack();
        // Each Back builds a new dialog rather than reusing the closed one.
        assertNotSame(dialog, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUi();
        List<String> events = logs("FirebaseAnalytics");
        System.out.println("Yes logged: " + events);
        // The time event carries a timestamp in the form yyyy-MM-dd HH:mm:ss somewhere after its
        // name.
        assertTrue(events.stream().anyMatch(m -> m.matches(
                "logEvent back_btn_navigator_time .*Time: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*")));
        // The rounds event puts the current BotManager.roundsPlayed into the event name.
        assertTrue(events.contains("logEvent back_btn_navigator_at_" + BotManager.roundsPlayed));
        assertTrue(logs("AnalyticsUtils").contains("sendRegistrationToServerExitGame"));
        // Yes sends the task to the back without finishing the activity.
        assertTrue(shadowOf(launcher).isTaskMovedToBack());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void leavingTheAppRecordsTheRoundsPlayed() {
        launchPastLoading();
        int saved = BotManager.roundsPlayed;
        // roundsPlayed is static and outlives the test, so the finally block puts it back.
        BotManager.roundsPlayed = saved + 2; // two rounds played before the player leaves
        try {
            stopGame(); // Home key: pause, then stop
            // Cleared so that the @After stopGame does not pause and stop the activity a second
            // time.
            controller = null;
            List<String> events = logs("FirebaseAnalytics");
            System.out.println("Stop logged: " + events);
            assertTrue(events.stream().anyMatch(m -> m.matches("logEvent home_btn_navigator_time .*Time: \\d{4}-.*")));
            // Leaving by Home logs the same rounds event as Yes on the Back dialog, with the
            // raised count.
            assertTrue(events.contains("logEvent back_btn_navigator_at_" + (saved + 2)));
            assertTrue(logs("AnalyticsUtils").contains("sendRegistrationToServerExitGame"));
        } finally {
            BotManager.roundsPlayed = saved;
        }
    }

    @Test
    public void pushMessageToastsTheTokenAndANewTokenIsOnlyLogged() {
        launch();
        // Built and created through Robolectric, so the service has its Android context.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        // The token reaches the main thread later, so the toast only shows once the looper runs.
        assertEquals(0, ShadowToast.shownToastCount()); // the token arrives later, on the main thread
        idleUi();
        String expected = launcher.getString(R.string.msg_token_fmt, FirebaseMessaging.TOKEN);
        // Pins the whole formatted text, so a change to the string resource shows up here.
        assertEquals("Message token: stand-in-fcm-token", expected);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertTrue(logs("TAG").contains(expected));

        // A new token is only logged: the toast count stays at the one from the message.
        service.onNewToken("fresh-token");
        idleUi();
        assertTrue(logs("TAG").contains("Refreshed token: fresh-token"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void consentFormIsShownWhileConsentIsRequired() {
        // The stand-in's form records consent (OBTAINED) when it shows, so a status change means a show.
        consent().setConsentStatus(ConsentInformation.ConsentStatus.REQUIRED);
        // Launching with consent REQUIRED shows the form during start, seen as the status moving
        // to OBTAINED.
        launch();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent().getConsentStatus());

        // The player closes the form without choosing: it is loaded and shown once more.
        consent().setConsentStatus(ConsentInformation.ConsentStatus.REQUIRED);
        // requestConsent loads and shows the form through posted tasks. Running them one at a
        // time, at most 50, stops right after the show and before the dismissal task runs.
        launcher.requestConsent();
        for (int i = 0; i < 50 && consent().getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("form shown", ConsentInformation.ConsentStatus.OBTAINED, consent().getConsentStatus());
        // Setting REQUIRED again before the queued dismissal runs makes that dismissal see consent
        // still missing.
        consent().setConsentStatus(ConsentInformation.ConsentStatus.REQUIRED); // its dismissal is still queued
        idleUi();
        // OBTAINED again only if the dismissal loaded and showed the form once more.
        assertEquals("shown again after the dismissal", ConsentInformation.ConsentStatus.OBTAINED, consent().getConsentStatus());
    }

    @Test
    public void networkStateAndAdsNotAvailableUntilOneLoadsThenShowRewardAndReload() {
        launchPastLoading();
        IAdsController ads = PlatformProxy.getInstance().adsController;
        AdsRemoteConfigData counters = PlatformProxy.getInstance().adsRemoteConfigData;
        // One-element arrays, so the callback lambdas can change the counts.
        int[] rewarded = {0};
        int[] failed = {0};

        // The network as the device's ConnectivityManager reports it.
        assertTrue(ads.isNetworkConnected());
        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(ads.isNetworkConnected());

        // Nothing ever loads from the stand-in: the not-available paths.
        assertFalse(ads.checkAdsInterstitialAvailable());
        assertFalse(ads.checkAdsRewardAvailable());
        ads.showInterstitialAds();
        // A rewarded request with no ad runs onFailed once and never onReward.
        ads.showRewardedAds(() -> rewarded[0]++, () -> failed[0]++);
        // One frame lets work posted to the main thread and the game thread run before the counts
        // are read.
        frame();
        assertEquals(0, rewarded[0]);
        assertEquals(1, failed[0]);
        assertTrue(logs("TAG").contains("The interstitial ad wasn't ready yet."));

        // An interstitial loads: shown once, counted, then the next one is requested on dismissal.
        int interstitials = counters.interstitialShowCounter;
        InterstitialAd interstitial = new InterstitialAd();
        // Completing the controller's pending load is what makes an interstitial available.
        InterstitialAd.lastLoadCallback.onAdLoaded(interstitial);
        assertTrue(ads.checkAdsInterstitialAvailable());
        ads.showInterstitialAds();
        frame();
        assertEquals(interstitials + 1, counters.interstitialShowCounter);
        // The show also stamps a time.
        assertTrue(counters.lastTimeShowInterstitial > 0);
        assertFalse("a shown ad is not shown twice", ads.checkAdsInterstitialAvailable());
        // The callback of the request in flight; a dismissal that requests the next ad replaces
        // it.
        InterstitialAdLoadCallback pending = InterstitialAd.lastLoadCallback;
        // Dismissal is what triggers the next request.
        interstitial.fullScreenContentCallback.onAdDismissedFullScreenContent();
        assertNotSame(pending, InterstitialAd.lastLoadCallback);

        // A rewarded ad loads: the reward counts the show, then runs onReward.
        int rewards = counters.rewardShowCounter;
        RewardedAd video = new RewardedAd();
        RewardedAd.lastLoadCallback.onAdLoaded(video);
        assertTrue(ads.checkAdsRewardAvailable());
        ads.showRewardedAds(() -> rewarded[0]++, () -> failed[0]++);
        frame();
        // Availability drops as soon as the ad is shown, before any reward.
        assertFalse(ads.checkAdsRewardAvailable());
        // Showing alone pays nothing; onReward waits for the reward listener.
        assertEquals(0, rewarded[0]);
        video.rewardListener.onUserEarnedReward(new RewardItem() { });
        assertEquals(1, rewarded[0]);
        // The show is counted when the reward is granted, not when the ad appears.
        assertEquals(rewards + 1, counters.rewardShowCounter);
        RewardedAdLoadCallback next = RewardedAd.lastLoadCallback;
        video.fullScreenContentCallback.onAdDismissedFullScreenContent();
        // As with the interstitial, dismissal requests the next rewarded ad.
        assertNotSame(next, RewardedAd.lastLoadCallback);

        // Closed before the reward: neither callback runs, nothing is counted.
        RewardedAd closed = new RewardedAd();
        RewardedAd.lastLoadCallback.onAdLoaded(closed);
        ads.showRewardedAds(() -> rewarded[0]++, () -> failed[0]++);
        frame();
        // Dismissed with no reward: this leads to neither reward nor failure.
        closed.fullScreenContentCallback.onAdDismissedFullScreenContent();
        frame();
        assertEquals(1, rewarded[0]);
        assertEquals(1, failed[0]);
        // The count is unchanged, since only a granted reward is counted.
        assertEquals(rewards + 1, counters.rewardShowCounter);
        // The closed ad is not offered again.
        assertFalse(ads.checkAdsRewardAvailable());
    }

    @Test
    public void adsThatFailToLoadOrShowAreDroppedAndRequestedAgain() {
        launchPastLoading();
        IAdsController ads = PlatformProxy.getInstance().adsController;
        int[] rewarded = {0};
        int[] failed = {0};

        // Briefly offline: both loads fail, and both are requested again a little later.
        InterstitialAdLoadCallback interstitialLoad = InterstitialAd.lastLoadCallback;
        RewardedAdLoadCallback rewardedLoad = RewardedAd.lastLoadCallback;
        interstitialLoad.onAdFailedToLoad(new LoadAdError("offline"));
        rewardedLoad.onAdFailedToLoad(new LoadAdError("offline"));
        // A minute of looper time covers the retry delay; new callbacks mean new load requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertNotSame(interstitialLoad, InterstitialAd.lastLoadCallback);
        assertNotSame(rewardedLoad, RewardedAd.lastLoadCallback);

        // A loaded interstitial that fails to show is dropped and another is requested.
        InterstitialAd.lastLoadCallback.onAdLoaded(new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }
        });
        // Kept to show that the failed show, not the earlier load, started the new request.
        InterstitialAdLoadCallback pending = InterstitialAd.lastLoadCallback;
        ads.showInterstitialAds();
        frame();
        // Dropped after the failed show, so it is not offered again.
        assertFalse(ads.checkAdsInterstitialAvailable());
        assertNotSame(pending, InterstitialAd.lastLoadCallback);

        // A loaded rewarded ad that fails to show: onFailed runs, and another is requested.
        RewardedAd.lastLoadCallback.onAdLoaded(new RewardedAd() {
            @Override
            public void show(Activity activity, OnUserEarnedRewardListener listener) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }
        });
        RewardedAdLoadCallback pendingVideo = RewardedAd.lastLoadCallback;
        ads.showRewardedAds(() -> rewarded[0]++, () -> failed[0]++);
        frame();
        assertEquals(0, rewarded[0]);
        // A failed show of a rewarded ad runs onFailed once, and onReward never runs.
        assertEquals(1, failed[0]);
        assertFalse(ads.checkAdsRewardAvailable());
        assertNotSame(pendingVideo, RewardedAd.lastLoadCallback);
    }

    @Test
    public void reviewAndFlexibleUpdateRunOnlyWhenOffered() {
        launch();
        int[] failed = {0};
        // With nothing offered, neither flow starts, and onFailed is not run either.
        PlatformProxy.getInstance().inAppReviewController.showInAppReview(() -> failed[0]++);
        idleUi();
        assertTrue("no review info: no flow", ReviewManager.launchActivities.isEmpty());
        assertTrue("no update offered: no flow", AppUpdateManager.flowActivities.isEmpty());
        assertEquals(0, failed[0]);

        // Next start: the store offers review info and a flexible update.
        stopGame();
        // Cleared as a new process would be, so the second launch reads the saved data again.
        GameData.instance = null;
        ReviewManager.availableReviewInfo = new ReviewInfo();
        // The offered update, with its constructor arguments taken as they stand. The second
        // launch checks it during start.
        AppUpdateManager.availableUpdate = new AppUpdateInfo(2, true);
        launch();
        List<Object> onLauncher = new ArrayList<>(List.of(launcher));
        // Compared as lists, so the check covers both which activity ran the flow and that there
        // was exactly one.
        assertEquals("update flow started on the launcher", onLauncher, new ArrayList<Object>(AppUpdateManager.flowActivities));
        PlatformProxy.getInstance().inAppReviewController.showInAppReview(() -> failed[0]++);
        idleUi();
        // Review info offered at start lets showInAppReview launch exactly one flow, on the
        // launcher.
        assertEquals("review flow launched on the launcher", onLauncher, new ArrayList<Object>(ReviewManager.launchActivities));
        assertEquals(0, failed[0]);
    }
}
