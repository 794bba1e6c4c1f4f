// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (Firebase Remote Config).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    int getSource();

    String asString();

    long asLong();
}
