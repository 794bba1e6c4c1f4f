// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication): no members.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }
}
