/*
 * Exposes Firebase Remote Config to a Unity game through static calls: configure sets up a shared
 * instance, defaults are collected and then applied in one batch, a fetch runs asynchronously, and
 * activation makes the fetched values visible to the typed getters. Every method except
 * addDefaults uses that shared instance, so configure must run first. Fetch outcomes reach Unity
 * as messages sent from FetchCompleteListener.
 */
package com.solvaro.firebase.remoteConfig;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public final class FirebasePlugin
{
	private static final String TAG = FirebasePlugin.class.getSimpleName();
	/**
	 * Null until configure runs; later configure calls reuse the same instance and only replace
	 * its settings.
	 */
	private static FirebaseRemoteConfig mFirebaseRemoteConfig;

	/**
	 * Collects defaults across calls; a repeated key keeps its last value, and nothing takes
	 * effect until applyDefaults.
	 */
	private static final HashMap<String, Object> mDefaultsValues = new HashMap<String, Object>();

	public static void configure(boolean developerModeEnabled)
	{
		if (mFirebaseRemoteConfig == null)
		{
			mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		}
		// Create Remote Config Setting to enable developer mode,
		// allowing for frequent refreshes of the cache
		FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(developerModeEnabled)
				.build();
		mFirebaseRemoteConfig.setConfigSettings(remoteConfigSettings);
	}

	public static void addDefaults(String key, Object value)
	{
		Log.v(TAG, "add value tu defaults " + key + " : " + value);
		mDefaultsValues.put(key, value);
	}

	public static void applyDefaults()
	{
		Log.v(TAG, "setDefaults");
		// Sends the whole map each time, so it also includes entries that were added before an
		// earlier call.
		mFirebaseRemoteConfig.setDefaults(mDefaultsValues);
	}

	public static void fetch(long cacheExpirationSeconds)
	{
		Log.v(TAG, "fetch");

		// Returns at once; FetchCompleteListener reports the outcome later.
		mFirebaseRemoteConfig
				.fetch(cacheExpirationSeconds)
				.addOnCompleteListener(new FetchCompleteListener());
	}

	public static void fetch()
	{
		Log.v(TAG, "fetch");

		long cacheExpiration = 0L;
		fetch(cacheExpiration);
	}

	public static boolean activateFetched()
	{
		Log.v(TAG, "old values");

		// Logs every value before and after activation; the returned flag comes from
		// activateFetched alone.
		for (String key : mFirebaseRemoteConfig.getKeysByPrefix(null))
		{
			Log.v(TAG, key + ":" + mFirebaseRemoteConfig.getValue(key));
		}
		Log.v(TAG, "activate fetched values");
		boolean result = mFirebaseRemoteConfig.activateFetched();
		Log.v(TAG, "new values");

		for (String key : mFirebaseRemoteConfig.getKeysByPrefix(null))
		{
			Log.v(TAG, key + ":" + mFirebaseRemoteConfig.getValue(key));
		}
		return result;
	}

	public static boolean getBoolean(String key)
	{
		return mFirebaseRemoteConfig.getBoolean(key);
	}

	public static byte[] getByteArray(String key)
	{
		return mFirebaseRemoteConfig.getByteArray(key);
	}

	public static double getDouble(String key)
	{
		return mFirebaseRemoteConfig.getDouble(key);
	}

	public static long getLong(String key)
	{
		return mFirebaseRemoteConfig.getLong(key);
	}

	public static String getString(String key)
	{
		Log.v(TAG, "getString " + key + " " + mFirebaseRemoteConfig.getString(key));
		return mFirebaseRemoteConfig.getString(key);
	}

	/**
	 * Success sends OnFetchCompleted with an empty argument; failure sends OnFetchFailed with the
	 * exception's message, or "Unknown" when there is no exception or it has no message.
	 */
	private static class FetchCompleteListener implements OnCompleteListener<Void>
	{
		@Override
		public void onComplete(@NonNull Task<Void> task)
		{
			Log.v(TAG, "fetched " + task.isSuccessful());
			if (task.isSuccessful())
			{
				UnityPlayer.UnitySendMessage("FirebaseRemoteConfigPlugin", "OnFetchCompleted", "");
			}
			else
			{
				String message = "Unknown";
				Exception exception = task.getException();
				if (exception != null && exception.getMessage() != null)
				{
					message = exception.getMessage();
				}

				Log.v(TAG, "fetched failed " + message);

				UnityPlayer.UnitySendMessage("FirebaseRemoteConfigPlugin", "OnFetchFailed", message);
			}
		}
	}
}
