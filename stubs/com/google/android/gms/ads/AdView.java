// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK banner): a plain View
// that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Fetches nothing and notifies no listener, unlike the SDK's loadAd.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
