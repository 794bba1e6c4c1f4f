// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK).
package com.google.android.gms.ads;

/**
 * Carries only a message, unlike the SDK's AdError, which also has a code and a domain.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
