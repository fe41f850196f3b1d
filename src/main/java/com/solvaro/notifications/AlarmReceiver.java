/*
 * Passes each alarm intent unchanged to NotificationJobIntentService, which builds the
 * notification as background work.
 */
package com.solvaro.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationJobIntentService.enqueueWork(context, intent);
	}
}
