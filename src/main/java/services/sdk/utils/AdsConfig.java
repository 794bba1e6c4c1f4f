/*
 * Single static check consulted before ads start; its context argument is not read.
 */
package services.sdk.utils;

import android.content.Context;

/**
 * Switch for the ads setup in AdsUtils.initAds.
 */
public class AdsConfig {

    /**
     * Always false: the ads SDK is always initialised.
     */
    public static boolean shouldSkipAdsInit(Context context) {
        return false;
    }
}
