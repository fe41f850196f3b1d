/*
 * Holds one shared FirebaseAnalytics instance, created lazily from the Unity activity's
 * application context, and passes user properties, user ID and events straight through to it.
 */
package com.solvaro.firebase.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

public class FirebasePlugin {
    private static final String TAG = FirebasePlugin.class.getSimpleName();

    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void configure() {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(UnityPlayer.currentActivity.getApplicationContext());
        }
    }

    /**
     * configure() must run before this and the other setters, since mFirebaseAnalytics stays null
     * until then.
     */
    public static void setUserProperty(String key, String value) {
        mFirebaseAnalytics.setUserProperty(key, value);
    }

    public static void setUserId(String userId) {
        mFirebaseAnalytics.setUserId(userId);
    }

    public static void logEvent(String eventName, Bundle bundle) {
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }
}
