// Stand-in for com.google.android.gms.ads.AdFormat (Google Mobile Ads SDK).
package com.google.android.gms.ads;

/**
 * Two constants only; the SDK's AdFormat also has BANNER, NATIVE and others.
 */
public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
