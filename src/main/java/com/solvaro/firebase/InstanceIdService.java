/*
 * Listens for Firebase Instance ID token refreshes and forwards the new token to Unity's
 * FirebasePlugin object as OnTokenRefresh, on the activity's UI thread.
 */
package com.solvaro.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.unity3d.player.UnityPlayer;

public class InstanceIdService
        extends FirebaseInstanceIdService
{
    private static final String TAG = InstanceIdService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "[FirebasePlugin] refreshed token.");
        // The service can run with no Unity activity alive; the refreshed token is then only
        // logged and never delivered.
        if(UnityPlayer.currentActivity != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityPlayer.UnitySendMessage("FirebasePlugin", "OnTokenRefresh", refreshedToken);
                }
            });
        }
    }
}
