// Stand-in for com.google.android.ump.UserMessagingPlatform (Google User Messaging Platform).
// One ConsentInformation per process. A form loads (success posted to the main looper) only while
// the status is REQUIRED (set by a test); otherwise the failure listener gets a FormError.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation();

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        Handler main = new Handler(Looper.getMainLooper());
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            main.post(() -> onSuccess.onConsentFormLoadSuccess(new ConsentForm()));
        } else {
            main.post(() -> onFailure.onConsentFormLoadFailure(new FormError()));
        }
    }
}
