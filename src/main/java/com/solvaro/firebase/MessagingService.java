/*
 * Receives Firebase Cloud Messaging messages, turns the RemoteMessage's fields and its optional
 * notification payload into one JSON string, and hands that string to Unity's FirebasePlugin
 * object as OnMessageReceived on the activity's UI thread. Deleted-message callbacks do nothing.
 * Any failure while building or posting the JSON is logged and the message is dropped.
 */
package com.solvaro.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

public final class MessagingService
        extends FirebaseMessagingService
{
    private static final String TAG = MessagingService.class.getSimpleName();

    @Override
    public void onDeletedMessages()
    {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "[FirebasePlugin] notification received from: " + remoteMessage.getFrom());
        // The body is read only when a notification payload exists; data-only messages log
        // "(empty)".
        Log.d(TAG, "[FirebasePlugin] notification message body: " + (remoteMessage.getNotification() == null ? "(empty)" : remoteMessage.getNotification().getBody()));

        try {
            // putOpt skips null values, so absent fields such as collapseKey, localization
            // arguments or a missing notification are left out of the JSON rather than written as
            // null, while sentTime and ttl go in as numbers. For example, a data-only message
            // yields keys such as from, messageId, sentTime, ttl and data but no notification key.
            // Localization argument arrays become JSON arrays.
            final String jsonStr = new JSONObject()
                    .putOpt("from", remoteMessage.getFrom())
                    .putOpt("to", remoteMessage.getTo())
                    .putOpt("collapseKey", remoteMessage.getCollapseKey())
                    .putOpt("messageId", remoteMessage.getMessageId())
                    .putOpt("messageType", remoteMessage.getMessageType())
                    .putOpt("sentTime", remoteMessage.getSentTime())
                    .putOpt("ttl", remoteMessage.getTtl())
                    .putOpt("data", remoteMessage.getData() == null ? null : new JSONObject(remoteMessage.getData()))
                    .putOpt("notification",
                            remoteMessage.getNotification() == null ? null : new JSONObject()
                                    .putOpt("title", remoteMessage.getNotification().getTitle())
                                    .putOpt("titleLocalizationKey", remoteMessage.getNotification().getTitleLocalizationKey())
                                    .putOpt("titleLocalizationArgs", remoteMessage.getNotification().getTitleLocalizationArgs() == null ? null : new JSONArray(Arrays.asList(remoteMessage.getNotification().getTitleLocalizationArgs())))
                                    .putOpt("body", remoteMessage.getNotification().getBody())
                                    .putOpt("bodyLocalizationKey", remoteMessage.getNotification().getBodyLocalizationKey())
                                    .putOpt("bodyLocalizationArgs", remoteMessage.getNotification().getBodyLocalizationArgs() == null ? null : new JSONArray(Arrays.asList(remoteMessage.getNotification().getBodyLocalizationArgs())))
                                    .putOpt("icon", remoteMessage.getNotification().getIcon())
                                    .putOpt("sound", remoteMessage.getNotification().getSound())
                                    .putOpt("tag", remoteMessage.getNotification().getTag())
                                    .putOpt("color", remoteMessage.getNotification().getColor())
                                    .putOpt("clickAction", remoteMessage.getNotification().getClickAction())
                    ).toString();

            // With no Unity activity alive the JSON is built but not delivered.
            if( UnityPlayer.currentActivity != null ) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("FirebasePlugin", "OnMessageReceived", jsonStr);
                    }
                });
            }
        } catch(Exception e) {
            // Errors are only logged; Unity receives no error callback for a message that failed
            // here.
            Log.e(TAG, "[FirebasePlugin] error handling notification: " + e.getMessage(), e);
        }
    }

}
