// Stand-in for Unity's UnityPlayer: the engine is not rebuilt here. It keeps the activity that
// Unity runs in and logs each message sent to a Unity object, which is how a run or a test sees
// what reached Unity.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
    public static final String TAG = "Unity";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
