// Stand-in for com.google.android.gms.ads.query.QueryInfoGenerationCallback (Google Mobile Ads SDK).
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {

    public void onFailure(String errorMessage) {
    }

    public void onSuccess(QueryInfo queryInfo) {
    }
}
