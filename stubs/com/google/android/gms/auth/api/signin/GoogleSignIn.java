// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In): never
// signed in; a sign-in result is always a failed task (ApiException, status 4 SIGN_IN_REQUIRED).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    /**
     * Ignores data, so even an intent from a finished sign-in yields this failure.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Tasks.forException(new ApiException(4));
    }
}
