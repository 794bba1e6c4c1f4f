// Stand-in for com.google.android.gms.ads.query.QueryInfo (Google Mobile Ads SDK bidding signals).
// generate() never answers: no bidding signals are made here.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    private String query;

    public static void generate(Context context, AdFormat adFormat, AdRequest adRequest,
            QueryInfoGenerationCallback callback) {
    }

    /**
     * Always null here, as nothing sets query, unlike the SDK's signal string.
     */
    public String getQuery() {
        return query;
    }
}
