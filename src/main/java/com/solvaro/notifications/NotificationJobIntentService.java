/*
 * Builds and posts the local notification when an alarm fires, running as queued background work.
 * It skips the notification while the Unity activity reports itself in the foreground. It reads
 * the title, ticker, icons and channel name from the app's manifest meta-data, and makes tapping
 * the notification reopen the game's activity. Missing meta-data, a missing title or small icon,
 * or an unknown activity class ends the work without posting anything.
 */
package com.solvaro.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class NotificationJobIntentService extends JobIntentService
{
	public static final String TAG = LocalNotificationPlugin.TAG;
	public static final int REQUEST_ID = 1000;
	public static final String PRIVATE_MESSAGES_CHANNEL_ID = "NotificationChannel";
	private static final int JOB_ID = 2008;

	public static void enqueueWork(Context context, Intent intent)
	{
		// Every enqueued alarm uses the same job ID, so all of them go through this one service.
		enqueueWork(context, NotificationJobIntentService.class, JOB_ID, intent);
	}

	@Override
	protected void onHandleWork(@NonNull Intent intent)
	{
		// Stays null when the current Unity activity is absent or doesn't implement the interface,
		// and in that case the foreground check is skipped.
		ILocalNotificationActivity mainActivity = null;
		if (UnityPlayer.currentActivity instanceof ILocalNotificationActivity)
		{
			mainActivity = (ILocalNotificationActivity) UnityPlayer.currentActivity;
		}

		if (UnityPlayer.currentActivity != null && mainActivity == null)
		{
			Log.w(TAG, "mainActivity should implements ILocalNotificationActivity to avoid notification if application is in foreground");
		}

		// Do not create notification if mainActivity is in foreground
		if (mainActivity != null && mainActivity.isForeground())
		{
			Log.d(TAG, "mainActivity is foreground, notification skipped");
			return;
		}

		// The intent was built for AlarmReceiver, so its component names this app's package.
		String packageName = intent.getComponent().getPackageName();
		Context context = getApplicationContext();

		// Retrieve metadata from unity application
		Bundle metadatas;
		try
		{
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			metadatas = appInfo.metaData;
		}
		catch (Exception e)
		{
			Log.w(TAG, "Cannot find metadata in unity application");
			e.printStackTrace();
			return;
		}

		// Retrieve app activity information
		Class mainActivityClass;
		// Prefers the class of the running activity. If that activity is finishing or can't report
		// its state, it falls back to the class named by the package plus the mainActivityName
		// meta-data.
		if (mainActivity != null && !UnityPlayer.currentActivity.isFinishing())
		{
			mainActivityClass = UnityPlayer.currentActivity.getClass();
		}
		else
		{
			String mainActivityName = packageName + "." + metadatas.getString("localNotification.mainActivityName");
			try
			{
				mainActivityClass = Class.forName(mainActivityName);
			}
			catch (ClassNotFoundException e)
			{
				Log.w(TAG, "Cannot find unity main activity class " + mainActivityName);
				e.printStackTrace();
				return;
			}
		}

		Intent launchIntent = new Intent(context, mainActivityClass);
		// These flags bring an existing instance of the activity to the top instead of stacking a
		// new one.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// The request code is 1000 plus the extra: register code 5 gives extra 105, so the result
		// is 1105; without the extra it is 1100.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, REQUEST_ID + intent.getIntExtra(LocalNotificationPlugin.REQUEST_EXTRA, LocalNotificationPlugin.REQUEST_ID), launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Retrieve resources from Strings
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "miscellaneous");
		// The notification is dismissed once it is tapped.
		builder.setAutoCancel(true);
		int titleId = getResourceId(metadatas, "localNotification.title");
		if (titleId != 0)
		{
			builder.setContentTitle(getResources().getString(titleId));
		}
		else
		{
			Log.e(TAG, "Title is mandatory, Don't forget to configure <meta-data android:name=\"localNotification.title\" android:resource=\"@resource_name\"/> in your AndroidManifest.xml file.");
			return;
		}

		// Without a ticker of its own, the ticker falls back to the title.
		int tickerId = getResourceId(metadatas, "localNotification.ticker");
		if (tickerId != 0)
		{
			builder.setTicker(getResources().getString(tickerId));
		}
		else
		{
			builder.setTicker(getResources().getString(titleId));
		}

		builder.setContentText(intent.getStringExtra(LocalNotificationPlugin.MESSAGE_EXTRA));

		int smallIconId = getResourceId(metadatas, "localNotification.smallIcon");
		if (smallIconId != 0)
		{
			builder.setSmallIcon(smallIconId);
		}
		else
		{
			Log.e(TAG, "Small Icon is mandatory, Don't forget to configure <meta-data android:name=\"localNotification.smallIcon\" android:resource=\"@resource_name\"/> in your AndroidManifest.xml file.");
			return;
		}

		// The large icon is optional; without it, none is set.
		int largeIconId = getResourceId(metadatas, "localNotification.largeIcon");
		if (largeIconId != 0)
		{
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconId));
		}

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		// A missing channel name is logged but not fatal; the name is only used when the channel
		// is first created.
		String channelName = "Default";
		// Channel name comes from the metadata's string resource; without one the name stays
		// "Default".
		int channelNameId = getResourceId(metadatas, "localNotification.channelName");
		if (channelNameId == 0)
		{
			Log.e(TAG, "Channel name is mandatory for android O+, Don't forget to configure <meta-data android:name=\"localNotification.channelName\" android:resource=\"@resource_name\"/> in your AndroidManifest.xml file.");
		}
		else
		{
			channelName = getResources().getString(channelNameId);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// The channel is created only once; later runs reuse it with its original name.
			if (notificationManager.getNotificationChannel(PRIVATE_MESSAGES_CHANNEL_ID) == null)
			{
				NotificationChannel messagesChannel = new NotificationChannel(PRIVATE_MESSAGES_CHANNEL_ID,
						channelName,
						NotificationManager.IMPORTANCE_DEFAULT);
				notificationManager.createNotificationChannel(messagesChannel);
			}

			// Every notification uses the same ID, so a new one replaces any that is still shown.
			notificationManager.notify(LocalNotificationPlugin.REQUEST_ID, builder.setContentIntent(pendingIntent).setChannelId(PRIVATE_MESSAGES_CHANNEL_ID).build());
		}
		else
		{
			notificationManager.notify(LocalNotificationPlugin.REQUEST_ID, builder.setContentIntent(pendingIntent).build());
		}

		stopSelf();
	}

	/**
	 * Bundle.getInt gives 0 for a missing key, so the warning is logged only when reading throws,
	 * for example on a null bundle; callers treat 0 as unset.
	 */
	private static int getResourceId(Bundle metadatas, String settingName)
	{
		try
		{
			return metadatas.getInt(settingName);
		}
		catch (Exception e)
		{
			Log.w(TAG, "Don't forget to configure <meta-data android:name=\"" + settingName + "\" android:resource=\"@resourceName\"/> in your AndroidManifest.xml file.");
		}
		return 0;
	}
}
