/*
 * Launches whatever game the manifest marks as launcher, then calls each plug-in entry in turn and
 * prints a report. FCM registration answers on another thread, so the run blocks in UnityLog.await
 * until its callback is logged. Remote config gets defaults and reads one back with no fetch, so
 * the printed value is the default just added. Afterwards the report lists what reached Unity, the
 * FirebaseAnalytics log, any showing alert dialog and each scheduled alarm.
 */
package com.solvaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.solvaro.notifications.LocalNotificationPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * Starts the game whose manifest the build packaged (-Dgame=...), as Android would, then does
 * Unity's part once: each plug-in entry is called and what came back is printed. Run it with
 * mvn test -Dtest=UnityHost (README); the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost
{
    @Test
    public void run() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the merged manifest, so no game class is named here; the
        // call gives null when no launcher is declared, and getComponent would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> game =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent gives the activity the same intent Android delivers at app
        // start.
        Robolectric.buildActivity(game, launch).setup();
        System.out.println("Started " + app.getPackageManager().getApplicationLabel(app.getApplicationInfo())
                + " (" + game.getName() + ")");

        com.solvaro.firebase.FirebasePlugin.fcmRegister();
        // await polls up to 1000 times with 10 ms sleeps, so it waits at least about 10 s before
        // failing the run.
        UnityLog.await("FirebasePlugin.OnFcmRegistered");
        com.solvaro.firebase.remoteConfig.FirebasePlugin.configure(false);
        com.solvaro.firebase.remoteConfig.FirebasePlugin.addDefaults("welcome_text", "Welcome back!");
        com.solvaro.firebase.remoteConfig.FirebasePlugin.applyDefaults();
        // No fetch was made, so this reads back the default "Welcome back!".
        String welcomeText = com.solvaro.firebase.remoteConfig.FirebasePlugin.getString("welcome_text");
        Bundle level = new Bundle();
        level.putLong("level", 1);
        com.solvaro.firebase.analytics.FirebasePlugin.logEvent("level_start", level);
        // register takes its message Base64-encoded, and the alarm intent carries the decoded
        // text, as LocalNotificationTest shows.
        String message = Base64.encodeToString("Your earnings are waiting".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        // The clock is read before register, so the printed delay is the trigger time minus this
        // moment: 60 becomes 3,600,000 ms, printed as about 3600 s, with a 300 s window.
        long now = Calendar.getInstance().getTimeInMillis();
        LocalNotificationPlugin.register(message, 60f, 5f, 1);

        System.out.println("Reached Unity:");
        // messages() first runs the main looper's pending work, so calls that plug-ins posted to
        // it are included.
        for (String sent : UnityLog.messages())
        {
            System.out.println("  " + sent);
        }
        System.out.println("  remote config getString(welcome_text) returned " + welcomeText);
        System.out.println("Firebase Analytics got:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
        {
            System.out.println("  " + item.msg);
        }
        System.out.println("The device shows:");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This is null when no AlertDialog was made; without a Play services package, the Play
        // services error dialog shows up here.
        if (dialog != null && dialog.isShowing())
        {
            System.out.println("  dialog \"" + shadowOf(dialog).getTitle() + "\": " + shadowOf(dialog).getMessage());
        }
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
        {
            // Integer division truncates both values to whole seconds; the alarm's saved intent
            // names the receiver class that will get it.
            System.out.println("  alarm for " + shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName()
                    + " in " + (alarm.getTriggerAtMs() - now) / 1000 + " s, window " + alarm.getWindowLengthMs() / 1000 + " s");
        }
    }
}
