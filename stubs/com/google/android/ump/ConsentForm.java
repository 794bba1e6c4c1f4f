// Stand-in for com.google.android.ump.ConsentForm (Google User Messaging Platform): no real form.
// show() records consent as obtained and reports the dismissal on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.getConsentInformation(activity).setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
