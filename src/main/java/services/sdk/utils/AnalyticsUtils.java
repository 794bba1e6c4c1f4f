/*
 * Firebase-backed IAnalyticsController: getInstance gives one lazily created object,
 * initAnalyticsController fills its two handles, the track methods forward events to Firebase
 * Analytics, and the config getters return only server-sourced values, else the caller's default.
 */
package services.sdk.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import core.sdk.platform.IAnalyticsController;

/**
 * Analytics events and remote config. One shared instance comes from getInstance; the launcher
 * calls initAnalyticsController once. Values fetched after GameData has read them apply only at the
 * next start.
 */
public class AnalyticsUtils implements IAnalyticsController {
    private static final String tag = "AnalyticsUtils";
    private static AnalyticsUtils instance;
    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseRemoteConfig remoteConfig;

    public static synchronized AnalyticsUtils getInstance() {
        if (instance == null) {
            instance = new AnalyticsUtils();
        }
        return instance;
    }

    /**
     * Sets up analytics and remote config and starts one fetch of the remote values.
     */
    public void initAnalyticsController(Context appContext) {
        // Every tracking and config method uses these handles with no null check, so calling one
        // before this init throws a NullPointerException.
        firebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // The fetch finishes later and its listener only logs; on a first run, until the fetch
        // activates, getRemoteValue sees no remote source and callers get their defaults.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task ->
                Log.d(tag, "Remote config fetched: " + task.isSuccessful()));
    }

    @Override
    public void trackCustomEvent(String eventName) {
        firebaseAnalytics.logEvent(eventName, null);
    }

    @Override
    public void trackEventTimeBtnNavigator(String eventName, String value) {
        Bundle params = new Bundle();
        // Every event logged this way carries its text under the same key, "value".
        params.putString("value", value);
        firebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * No server is named anywhere in the project, so this only logs.
     */
    @Override
    public void sendRegistrationToServer() {
        Log.i(tag, "sendRegistrationToServer");
    }

    @Override
    public void sendRegistrationToServerExitGame() {
        Log.i(tag, "sendRegistrationToServerExitGame");
    }

    @Override
    public String getConfigStringValue(String key, String def) {
        FirebaseRemoteConfigValue value = getRemoteValue(key);
        return value != null ? value.asString() : def;
    }

    @Override
    public int getConfigIntValue(String key, int def) {
        FirebaseRemoteConfigValue value = getRemoteValue(key);
        return value != null ? (int) value.asLong() : def;
    }

    /**
     * The value of key when it came from the server, else null (so the caller's default applies).
     */
    private FirebaseRemoteConfigValue getRemoteValue(String key) {
        FirebaseRemoteConfigValue value = remoteConfig.getValue(key);
        // Only VALUE_SOURCE_REMOTE passes, so in-app defaults count as missing too; for example,
        // before the first activation getConfigIntValue(key, 7) returns 7.
        return value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE ? value : null;
    }
}
