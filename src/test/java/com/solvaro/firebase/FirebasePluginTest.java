/*
 * Checks what the FCM plug-in sends to Unity, starting an IdleBoats activity before each test.
 * Registration and unregistration answer asynchronously, both on success and when offline. So each
 * test waits with UnityLog.await for the named callback and compares the text inside its
 * parentheses. getDeviceToken shows the token the plug-in currently keeps. Other tests build the
 * two services directly and call their callbacks, to check token-refresh forwarding and the JSON
 * form of a received message.
 */
package com.solvaro.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.solvaro.UnityLog;
import com.solvaro.idleboats.IdleBoatsActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebasePluginTest
{
    @Before
    public void startGame()
    {
        // Setup makes the activity UnityPlayer.currentActivity and initializes the default
        // FirebaseApp, as GameStartTest checks, so every test here starts with both in place.
        Robolectric.buildActivity(IdleBoatsActivity.class).setup();
    }

    @Test
    public void registerAndUnregisterAnswerUnity() throws Exception
    {
        // No token is kept before the first fcmRegister.
        assertNull(FirebasePlugin.getDeviceToken());

        FirebasePlugin.fcmRegister();
        String token = UnityLog.await("FirebasePlugin.OnFcmRegistered");
        assertNotNull(token);
        assertFalse(token.isEmpty());
        assertEquals(token, FirebasePlugin.getDeviceToken());

        FirebasePlugin.fcmUnregister();
        // Unregistering answers with an empty message, so await returns "", and afterwards the
        // kept token is gone.
        assertEquals("", UnityLog.await("FirebasePlugin.OnFcmUnregistered"));
        assertNull(FirebasePlugin.getDeviceToken());
    }

    @Test
    public void offlineTokenCallsReportErrors() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline; both calls then report
        // SERVICE_NOT_AVAILABLE and no token is kept.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        FirebasePlugin.fcmRegister();
        assertEquals("SERVICE_NOT_AVAILABLE", UnityLog.await("FirebasePlugin.OnFcmRegisterError"));
        FirebasePlugin.fcmUnregister();
        assertEquals("SERVICE_NOT_AVAILABLE", UnityLog.await("FirebasePlugin.OnFcmUnregisterError"));
        assertNull(FirebasePlugin.getDeviceToken());
    }

    @Test
    public void tokenRefreshReachesUnityWhileItHasAnActivity() throws Exception
    {
        FirebasePlugin.fcmRegister();
        String token = UnityLog.await("FirebasePlugin.OnFcmRegistered");
        // The service is created directly and onTokenRefresh is called by hand, as the system
        // would on a token change.
        InstanceIdService service = Robolectric.buildService(InstanceIdService.class).create().get();

        service.onTokenRefresh();
        // With the token unchanged, the refresh forwards the same token that registration
        // returned.
        assertEquals(token, UnityLog.await("FirebasePlugin.OnTokenRefresh"));

        UnityPlayer.currentActivity = null;
        service.onTokenRefresh();
        // The two messages are OnFcmRegistered and the first OnTokenRefresh, so the refresh with
        // no current activity sent nothing to Unity.
        assertEquals(2, UnityLog.messages().size());
    }

    @Test
    public void messageReachesUnityAsJson() throws Exception
    {
        Bundle data = new Bundle();
        data.putString("reward", "gold");
        data.putString("amount", "50");
        Bundle notification = new Bundle();
        notification.putString("title", "Harbour news");
        notification.putString("body", "A new ship is ready");
        Bundle message = new Bundle();
        message.putString("from", "100000000001");
        message.putString("messageId", "m-1");
        // sentTime and ttl are numbers and appear unquoted in the JSON, while data values such as
        // "50" stay strings.
        message.putLong("sentTime", 1234567L);
        message.putInt("ttl", 3600);
        message.putBundle("data", data);
        message.putBundle("notification", notification);
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage(message));

        // This is a plain string comparison, so key order matters: from, messageId, sentTime, ttl,
        // data, notification, with data's keys as reward then amount.
        assertEquals("{\"from\":\"100000000001\",\"messageId\":\"m-1\",\"sentTime\":1234567,\"ttl\":3600,"
                + "\"data\":{\"reward\":\"gold\",\"amount\":\"50\"},"
                + "\"notification\":{\"title\":\"Harbour news\",\"body\":\"A new ship is ready\"}}",
                UnityLog.await("FirebasePlugin.OnMessageReceived"));
    }

    @Test
    public void dataMessageHasNoNotification() throws Exception
    {
        Bundle message = new Bundle();
        message.putString("from", "100000000001");
        // Only a data bundle is set, with no notification bundle, as in a data-only message.
        message.putBundle("data", new Bundle());

        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));

        JSONObject json = new JSONObject(UnityLog.await("FirebasePlugin.OnMessageReceived"));
        // Parsing the JSON makes the check depend only on the missing notification key, not on key
        // order.
        assertFalse(json.has("notification"));
    }
}
