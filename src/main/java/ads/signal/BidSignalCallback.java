/*
 * Receives the outcome of one QueryInfo generation. A failure stores its message and a success
 * stores the QueryInfo on the shared SignalEntry. Either way the callback leaves the DispatchGroup
 * once, matching the single enter that SignalCollector makes before each request.
 */
package ads.signal;

import ads.common.DispatchGroup;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class BidSignalCallback
        extends QueryInfoGenerationCallback {
    
    public DispatchGroup dispatchGroup;
    public SignalEntry entry;
    
    public BidSignalCallback(SignalEntry entry, DispatchGroup dispatchGroup) {
        this.dispatchGroup = dispatchGroup;
        this.entry = entry;
    }
    
    @Override
    public void onFailure(String errorMessage) {
        entry.setError(errorMessage);
        dispatchGroup.leave();
    }
    
    @Override
    public void onSuccess(QueryInfo queryInfo) {
        entry.setQueryInfo(queryInfo);
        dispatchGroup.leave();
    }
}
