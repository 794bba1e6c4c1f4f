package ads.signal;

import ads.common.DispatchGroup;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/**
 * Completes one SignalEntry per request and leaves the shared DispatchGroup once, whichever way
 * generation ends.
 */
public class BidSignalCallback
        extends QueryInfoGenerationCallback {
    
    public DispatchGroup signalCallback;
    public SignalEntry entry;
    
    public BidSignalCallback(SignalEntry entry, DispatchGroup signalCallback) {
        this.signalCallback = signalCallback;
        this.entry = entry;
    }
    
    @Override
    public void onFailure(String errorMessage) {
        entry.setError(errorMessage);
        // Leaving on failure too keeps the enter/leave count balanced, so the group can still
        // finish.
        signalCallback.leave();
    }
    
    @Override
    public void onSuccess(QueryInfo ad) {
        entry.setAd(ad);
        signalCallback.leave();
    }
}
