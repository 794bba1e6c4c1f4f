/*
 * Holds one ad unit's signal request: the ad unit id fixed at construction, plus the QueryInfo or
 * error message that BidSignalCallback sets later.
 */
package ads.signal;

import com.google.android.gms.ads.query.QueryInfo;

public class SignalEntry {
    
    public QueryInfo queryInfo;
    public String error;
    public String adUnitId;
    
    public SignalEntry(String id) {
        adUnitId = id;
    }
    
    public String getError() {
        return error;
    }
    
    public String getAdUnitId() {
        return adUnitId;
    }
    
    public QueryInfo getQueryInfo() {
        return queryInfo;
    }
    
    /**
     * Null before any result arrives and after a failure; otherwise the QueryInfo's query string.
     */
    public String getSignal() {
        return queryInfo != null ? queryInfo.getQuery() : null;
    }
    
    public void setError(String error) {
        this.error = error;
    }
    
    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }
}
