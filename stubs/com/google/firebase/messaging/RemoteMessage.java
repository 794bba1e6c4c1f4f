// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): no members.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    public RemoteMessage(Bundle bundle) {
    }
}
