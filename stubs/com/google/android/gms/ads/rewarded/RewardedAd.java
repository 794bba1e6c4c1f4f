// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK).
// load() never answers by itself: it hands over nextLoad if a test set one (onAdLoaded posted to
// the main looper), else keeps the callback in lastLoadCallback for a test to answer.
// show() keeps the reward listener and reports onAdShowedFullScreenContent (posted); the reward and
// the dismissal happen only when a test calls rewardListener / fullScreenContentCallback.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** Test hook: the ad the next load() delivers; consumed by it. */
    public static RewardedAd nextLoad;
    /** Test hook: the callback of the last load() that got no ad. */
    public static RewardedAdLoadCallback lastLoadCallback;

    public FullScreenContentCallback fullScreenContentCallback;
    public OnUserEarnedRewardListener rewardListener;

    /**
     * Context, ad unit id and request are ignored.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback callback) {
        RewardedAd ad = nextLoad;
        nextLoad = null;
        if (ad != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
        } else {
            lastLoadCallback = callback;
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Displays nothing and grants no reward by itself; with no callback set nothing is posted,
     * while the SDK shows the ad regardless.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onAdShowedFullScreenContent);
        }
    }
}
