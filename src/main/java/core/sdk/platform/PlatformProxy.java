/*
 * Central lookup for platform services: getInstance returns one shared object, launcher code
 * passes each controller to its init method, and game code reads the public fields directly.
 * Nothing checks for null, so a controller read before its init is null.
 */
package core.sdk.platform;

/**
 * Singleton holding the platform controllers. The Android launcher registers them before the game
 * starts; each stays null until its init method is called.
 */
public class PlatformProxy {

    public static PlatformProxy instance;

    public IAdsController adsController;
    public IAnalyticsController analyticsController;
    public IInAppReviewController inAppReviewController;
    public AdsRemoteConfigData adsRemoteConfigData;

    /**
     * Creates the instance on first use.
     */
    public static PlatformProxy getInstance() {
        if (instance == null) {
            instance = new PlatformProxy();
        }
        return instance;
    }

    /**
     * Each init replaces any earlier controller outright, unlike initData, which keeps an existing
     * object.
     */
    public void initAds(IAdsController adsController) {
        this.adsController = adsController;
    }

    public void initAnalytics(IAnalyticsController analyticsController) {
        this.analyticsController = analyticsController;
    }

    public void initInAppReview(IInAppReviewController inAppReviewController) {
        this.inAppReviewController = inAppReviewController;
    }

    /**
     * Platform data; an existing instance is kept, so its counters survive a second call.
     */
    public void initData() {
        if (adsRemoteConfigData == null) {
            adsRemoteConfigData = new AdsRemoteConfigData();
        }
    }
}
