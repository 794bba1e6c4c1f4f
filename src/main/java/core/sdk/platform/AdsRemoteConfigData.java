/*
 * In-memory ad bookkeeping: every show calls an update method that raises a counter and stamps the
 * time, and callers ask a check method before showing. Nothing here saves the values, so a new
 * instance starts at zero, and only access through the methods takes the lock.
 */
package core.sdk.platform;

/**
 * Gates and counters for showing ads. Checks run on the GL thread and updates on the UI thread,
 * so every method is synchronized. Both gates always allow a show.
 */
public class AdsRemoteConfigData {
    public int interstitialShowCounter = 0;
    public long lastTimeShowInterstitial = 0;
    public int rewardShowCounter = 0;
    public long lastTimeShowReward = 0;

    public synchronized boolean checkValidToShowInterstitial() {
        return true;
    }

    public synchronized boolean checkValidToShowReward() {
        return true;
    }

    /**
     * Counts an interstitial show and keeps its time (epoch ms).
     */
    public synchronized void updateWhenShowInterstitial() {
        interstitialShowCounter++;
        lastTimeShowInterstitial = System.currentTimeMillis();
    }

    /**
     * Counts a rewarded show and keeps its time (epoch ms).
     */
    public synchronized void updateWhenShowReward() {
        rewardShowCounter++;
        lastTimeShowReward = System.currentTimeMillis();
    }
}
