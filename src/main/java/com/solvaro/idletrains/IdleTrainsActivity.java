/*
 * Hosts the Unity player for the game and checks Google Play services on create and on each
 * resume. It initializes Firebase before configuring the analytics plugin. It also tracks whether
 * it is in the foreground, so the notification service can skip notifications while the game is
 * visible.
 */
package com.solvaro.idletrains;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.solvaro.firebase.analytics.FirebasePlugin;
import com.solvaro.notifications.ILocalNotificationActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class IdleTrainsActivity extends UnityPlayerActivity implements ILocalNotificationActivity
{
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private boolean _isForeground = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		checkPlayServices();
		FirebaseApp.initializeApp(UnityPlayer.currentActivity.getApplicationContext());
		FirebasePlugin.configure();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		_isForeground = false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		_isForeground = true;
		checkPlayServices();
	}


	@Override
	public boolean isForeground()
	{
		return _isForeground;
	}

	/**
	 * Shows the Play services error dialog only for errors the user can resolve; other errors pass
	 * silently. Because onResume repeats the check, the dialog can come back on every resume.
	 */
	private void checkPlayServices()
	{
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS)
		{
			if (googleApiAvailability.isUserResolvableError(resultCode))
			{
				googleApiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
						.show();
			}
		}
	}
}
