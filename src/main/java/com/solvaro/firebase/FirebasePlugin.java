/*
 * Bridges Firebase Cloud Messaging token handling to Unity, either by reading the token directly
 * or by starting a worker thread that talks to Firebase Instance ID. The two background calls
 * report back to the Unity object named FirebasePlugin through UnitySendMessage, posted onto the
 * current activity's UI thread. Success and failure use separate method names, so the Unity side
 * needs handlers for OnFcmRegistered, OnFcmRegisterError, OnFcmUnregistered and
 * OnFcmUnregisterError.
 */
package com.solvaro.firebase;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

public final class FirebasePlugin
{
    private static final String TAG = FirebasePlugin.class.getSimpleName();

    public static void configure()
    {
    }

    public static void fcmRegister()
    {
        // Fetching the token with a sender ID does blocking network I/O, so it runs on a new
        // thread and this method returns before any token exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String senderId = FirebaseApp.getInstance().getOptions().getGcmSenderId();
                    final String token = FirebaseInstanceId.getInstance().getToken(senderId, "FCM");
                    Log.d(TAG, "[FirebasePlugin] retrieved fcm device token.");
                    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UnityPlayer.UnitySendMessage("FirebasePlugin", "OnFcmRegistered", token);
                        }
                    });
                } catch (IOException | NullPointerException e) {
                    // Either exception is logged and forwarded with its message, which can be
                    // null, so the Unity error handler must accept an empty payload.
                    Log.e(TAG, "[FirebasePlugin] cannot retrieve fcm device token!", e);
                    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UnityPlayer.UnitySendMessage("FirebasePlugin", "OnFcmRegisterError", e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    public static void fcmUnregister()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String senderId = FirebaseApp.getInstance().getOptions().getGcmSenderId();
                    FirebaseInstanceId.getInstance().deleteToken(senderId, "FCM");
                    Log.d(TAG, "[FirebasePlugin] deleted fcm device token.");
                    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UnityPlayer.UnitySendMessage("FirebasePlugin", "OnFcmUnregistered", "");
                        }
                    });
                } catch (IOException | NullPointerException e) {
                    Log.e(TAG, "[FirebasePlugin] cannot delete fcm device token!", e);
                    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UnityPlayer.UnitySendMessage("FirebasePlugin", "OnFcmUnregisterError", e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    public static String getDeviceToken()
    {
        // Runs synchronously on the caller's thread and returns the current token, or null if
        // Firebase has not produced one yet; fcmRegister waits for a token in the background
        // instead.
        return FirebaseInstanceId.getInstance().getToken();
    }
}
