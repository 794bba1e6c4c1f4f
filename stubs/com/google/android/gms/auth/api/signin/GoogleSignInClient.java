// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In):
// silent sign-in always fails.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    /**
     * An empty intent that opens nothing, unlike the SDK's sign-in screen intent.
     */
    public Intent getSignInIntent() {
        return new Intent();
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return Tasks.forException(new ApiException(4));
    }
}
