// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK).
// load() never answers by itself: it hands over nextLoad if a test set one (onAdLoaded posted to
// the main looper), else keeps the callback in lastLoadCallback for a test to answer.
// show() reports onAdShowedFullScreenContent (posted); dismissal only when a test calls the kept
// fullScreenContentCallback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    /** Test hook: the ad the next load() delivers; consumed by it. */
    public static InterstitialAd nextLoad;
    /** Test hook: the callback of the last load() that got no ad. */
    public static InterstitialAdLoadCallback lastLoadCallback;

    public FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback callback) {
        InterstitialAd ad = nextLoad;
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

    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onAdShowedFullScreenContent);
        }
    }
}
