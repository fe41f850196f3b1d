// Stand-in for Firebase's FirebaseAnalytics: the served SDK needs Google Play services. Each call
// is logged with its parameters under the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class FirebaseAnalytics
{
    private static final String TAG = "FirebaseAnalytics";

    private FirebaseAnalytics()
    {
    }

    public static FirebaseAnalytics getInstance(Context context)
    {
        // Each call builds a new object and ignores the context, while the real getInstance
        // returns one shared instance.
        return new FirebaseAnalytics();
    }

    public void setUserProperty(String name, String value)
    {
        Log.i(TAG, "setUserProperty(" + name + ", " + value + ")");
    }

    public void setUserId(String id)
    {
        Log.i(TAG, "setUserId(" + id + ")");
    }

    public void logEvent(String name, Bundle params)
    {
        StringBuilder text = new StringBuilder("logEvent(").append(name).append(", {");
        if (params != null)
        {
            String separator = "";
            for (String key : new TreeSet<String>(params.keySet()))
            {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, text.append("})").toString());
    }
}
