/*
 * Contract for gathering bid signals for two lists of ad units in one call, with the outcome
 * handed to the listener rather than returned.
 */
package ads.common.signal;

import android.content.Context;

/**
 * Collects bidding signals for interstitial and rewarded ad units and reports them to a listener.
 */
public interface ISignalCollector {

    void collectSignals(Context context,
            String[] interstitialAdUnitIds,
            String[] rewardedAdUnitIds,
            SignalCollectionListener listener);
}
