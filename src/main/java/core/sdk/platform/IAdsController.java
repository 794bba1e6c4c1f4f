/*
 * Game-side view of the platform ad layer, held in PlatformProxy.adsController: availability
 * checks, gated and forced shows with success and failure callbacks, and banner controls.
 */
package core.sdk.platform;

/**
 * Ads on the platform: interstitial, rewarded and banner ads.
 */
public interface IAdsController {
    boolean checkAdsInterstitialAvailable();

    boolean checkAdsRewardAvailable();

    boolean isNetworkConnected();

    /**
     * Shows a loaded interstitial without the frequency gate.
     */
    void forceShowInterstitialAds();

    void showInterstitialAds();

    /**
     * Shows a loaded rewarded ad without the gate; onReward runs once the reward is earned.
     */
    void forceShowRewardedAds(Runnable onReward, Runnable onFailed);

    void showRewardedAds(Runnable onReward, Runnable onFailed);

    void showBannerPlayingAd(Runnable onComplete);

    void showBannerMenuAd(Runnable onComplete);

    void hideBannerPlayingAd();

    void hideBannerMenuAd();

    /**
     * Named after the host lifecycle steps, for passing pause, resume and destroy on to the
     * banner.
     */
    void onPauseBannerAd();

    void onResumeBannerAd();

    void onDestroyBannerAd();
}
