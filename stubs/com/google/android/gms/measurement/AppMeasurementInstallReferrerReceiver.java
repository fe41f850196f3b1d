// Stand-in for Google's AppMeasurementInstallReferrerReceiver, which no served version has: it
// logs the install referrer it received under the tag "AppMeasurement".
package com.google.android.gms.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppMeasurementInstallReferrerReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null)
        {
            Log.i("AppMeasurement", "install referrer: " + referrer);
        }
    }
}
