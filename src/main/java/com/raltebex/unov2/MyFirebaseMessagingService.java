/*
 * Firebase messaging service that fetches the device's current registration token each time a
 * message arrives, then logs it and shows it in a short toast. It also logs each refreshed token
 * before passing it to the base class.
 */
package com.raltebex.unov2;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.uno.plus.R;


public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public FirebaseAuth auth;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        auth = FirebaseAuth.getInstance();

        // The fetch completes asynchronously, and the listener runs later. A failure logs a
        // warning with its exception and returns without showing a toast.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log and toast
                        String msg = getString(R.string.msg_token_fmt, token);
                        // The same text, formatted from the msg_token_fmt resource with the token,
                        // goes to the debug log and to the toast.
                        Log.d("TAG", msg);
                        // The toast uses the service itself as its context, so it works even
                        // when no launcher activity exists.
                        Toast.makeText(MyFirebaseMessagingService.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onNewToken(String token) {
        Log.d("TAG", "Refreshed token: " + token);
        super.onNewToken(token);
    }


}
