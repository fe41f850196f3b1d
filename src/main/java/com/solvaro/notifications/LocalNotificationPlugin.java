/*
 * Schedules and cancels local notification alarms for Unity. Register decodes a Base64 message,
 * wraps it with an offset request code in a broadcast to AlarmReceiver and sets an alarm; cancel
 * rebuilds a matching pending intent to drop that alarm. Errors are caught and printed, so a
 * failed call schedules nothing.
 */
package com.solvaro.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class LocalNotificationPlugin
{
	static final String TAG = LocalNotificationPlugin.class.getSimpleName();

	static final int REQUEST_ID = 100;
	static final String REQUEST_EXTRA = "requestCode";
	static final String MESSAGE_EXTRA = "message";

	public static void register(String message, float afterMinutes, float fireInMinutes, int requestCode)
	{
		try
		{
			Context context = UnityPlayer.currentActivity.getApplicationContext();
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			// Offsets the code, so a caller's 5 becomes 105; cancel applies the same offset, and a
			// second register with the same code replaces the earlier alarm.
			requestCode += REQUEST_ID;
			// The message arrives Base64-encoded and is decoded as UTF-8; invalid Base64 throws,
			// and the catch below handles it.
			Intent intent = getNotificationIntent(context, new String(Base64.decode(message, Base64.DEFAULT), "UTF-8"), requestCode);
			PendingIntent pendingIntent = getPendingIntent(intent, requestCode);

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			{
				alarmManager.set(AlarmManager.RTC_WAKEUP, getStartTimeMillis(afterMinutes), pendingIntent);
			}
			else
			{
				// From KitKat on, the alarm may fire anywhere within the window that begins at the
				// start time.
				alarmManager.setWindow(AlarmManager.RTC_WAKEUP, getStartTimeMillis(afterMinutes), getWindowLengthMillis(fireInMinutes), pendingIntent);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void cancel(int requestCode)
	{
		try
		{
			Context context = UnityPlayer.currentActivity.getApplicationContext();
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			requestCode += REQUEST_ID;
			// No extras are needed here, because pending intents match on their target and request
			// code, not on extras.
			Intent intent = getNotificationIntent(context);
			PendingIntent pendingIntent = getPendingIntent(intent, requestCode);

			alarmManager.cancel(pendingIntent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static Intent getNotificationIntent(Context context)
	{
		return new Intent(context, AlarmReceiver.class);
	}

	private static Intent getNotificationIntent(Context context, String message, int requestCode)
	{
		Intent intent = getNotificationIntent(context);
		intent.putExtra(MESSAGE_EXTRA, message);
		intent.putExtra(REQUEST_EXTRA, requestCode);
		return intent;
	}

	private static PendingIntent getPendingIntent(Intent intent, int requestCode)
	{
		return PendingIntent.getBroadcast(UnityPlayer.currentActivity.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static long getStartTimeMillis(float afterMinutes)
	{
		Calendar calendar = Calendar.getInstance();
		// Minutes become whole seconds: 1.5 minutes gives 90 seconds from now.
		calendar.add(Calendar.SECOND, Math.round(afterMinutes * 60));
		return calendar.getTimeInMillis();
	}

	private static long getWindowLengthMillis(float fireInMinutes)
	{
		// Seconds are rounded to whole values, as for the start: 1 minute gives 60 seconds.
		return TimeUnit.SECONDS.toMillis(Math.round(fireInMinutes * 60));
	}
}
