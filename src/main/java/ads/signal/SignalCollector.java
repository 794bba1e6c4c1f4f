/*
 * Gathers bidding query signals for interstitial and rewarded ad units and reports them to a
 * listener as one JSON string. collectSignals enters a DispatchGroup once per ad unit and starts a
 * request for it. requestSignal caches a fresh SignalEntry under the ad unit id and hands a
 * BidSignalCallback to QueryInfo.generate, which fills the entry and leaves the group. When the
 * group is done, SignalCollectionTask copies every cached entry into the signals map and calls the
 * listener. The cache and the signals map are static, so every instance shares them.
 */
package ads.signal;

import android.content.Context;

import ads.common.DispatchGroup;
import ads.common.signal.ISignalCollector;
import ads.common.signal.SignalCollectionListener;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignalCollector
        implements ISignalCollector {
    
    /**
     * Replaced by a new map at the start of every SignalCollectionTask run, then filled from the
     * cache.
     */
    public static Map<String, String> signals;
    public static SignalCache cache;
    
    public SignalCollector(SignalCache cache) {
        // The constructor overwrites the static cache, so the most recently constructed collector
        // decides which cache every instance reads and writes.
        SignalCollector.cache = cache;
    }
    
    public static Map<String, String> getSignals() {
        return signals;
    }
    
    public static Map<String, String> setSignals(Map<String, String> signals) {
        SignalCollector.signals = signals;
        return signals;
    }
    
    public static SignalCache getCache() {
        return cache;
    }
    
    @Override
    public void collectSignals(Context context,
            String[] interstitialAdUnitIds,
            String[] rewardedAdUnitIds,
            SignalCollectionListener listener) {
        DispatchGroup bidSignalConsolidator = new DispatchGroup();
    
        for (String id : interstitialAdUnitIds) {
            // enter comes before the request is started, so a callback that completes at once
            // cannot leave the group before it was entered.
            bidSignalConsolidator.enter();
            requestSignal(context, id, AdFormat.INTERSTITIAL, bidSignalConsolidator);
        }
    
        for (String id : rewardedAdUnitIds) {
            bidSignalConsolidator.enter();
            requestSignal(context, id, AdFormat.REWARDED, bidSignalConsolidator);
        }
        
        SignalCollectionTask collectionTask = new SignalCollectionTask(listener);
        bidSignalConsolidator.whenDone(collectionTask);
    }
    
    public final void requestSignal(Context context,
            String adUnitId,
            AdFormat adFormat,
            DispatchGroup bidSignalConsolidator) {
        AdRequest adRequest = new AdRequest.Builder().build();
        SignalEntry signalEntry = new SignalEntry(adUnitId);
        BidSignalCallback callback = new BidSignalCallback(signalEntry, bidSignalConsolidator);
        // The entry is cached before generation starts, so the completion task finds it whichever
        // way the callback ends.
        getCache().put(adUnitId, signalEntry);
        QueryInfo.generate(context, adFormat, adRequest, callback);
    }
    
    public class SignalCollectionTask
            implements Runnable {
        
        public SignalCollectionListener callback;
        
        public SignalCollectionTask(SignalCollectionListener callback) {
            this.callback = callback;
        }
        
        @Override
        public void run() {
            setSignals(new HashMap<>());
            
            String error = null;
            // A failed entry still adds its ad unit id with a null signal. error keeps the message
            // of the last failing entry in the cache's iteration order.
            for (Map.Entry<String, SignalEntry> entry : getCache().getEntries().entrySet()) {
                SignalEntry signalEntry = entry.getValue();
                getSignals().put(signalEntry.getAdUnitId(), signalEntry.getSignal());
                if (signalEntry.getError() != null) {
                    error = signalEntry.getError();
                }
            }
            
            if (getSignals().size() > 0) {
                // At least one ad unit was requested, even if its signal is null.
                JSONObject jsonSignals = new JSONObject(getSignals());
                callback.onSignalsCollected(jsonSignals.toString());
            } else if (error == null) {
                // Nothing was requested.
                callback.onSignalsCollected("");
            } else {
                // Report the last error.
                callback.onSignalsCollectionFailed(error);
            }
        }
    }
}
