// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK).
// load() never answers by itself: it keeps the callback in lastLoadCallback for a test to answer.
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
    /** Test hook: the callback of the last load(). */
    public static InterstitialAdLoadCallback lastLoadCallback;

    public FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback callback) {
        lastLoadCallback = callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Displays nothing, and with no callback set nothing happens at all, whereas the SDK shows the
     * ad either way.
     */
    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onAdShowedFullScreenContent);
        }
    }
}
