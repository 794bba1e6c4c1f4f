// Stand-in for com.google.android.gms.ads.query.QueryInfo (Google Mobile Ads SDK bidding signals).
// generate() never answers by itself: the callback is kept in lastGenerationCallback for a test.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    /** Test hook: the callback of the last generate(). */
    public static QueryInfoGenerationCallback lastGenerationCallback;

    private final String query;

    public QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat adFormat, AdRequest adRequest,
            QueryInfoGenerationCallback callback) {
        lastGenerationCallback = callback;
    }

    public String getQuery() {
        return query;
    }
}
