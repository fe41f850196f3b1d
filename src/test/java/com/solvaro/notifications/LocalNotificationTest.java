/*
 * Follows a local notification from LocalNotificationPlugin.register to what the device shows.
 * register sets an RTC_WAKEUP alarm whose PendingIntent broadcasts to AlarmReceiver. fire() plays
 * the system's part: it calls that receiver, checks that a NotificationJobIntentService job was
 * queued, and runs the service's onHandleWork with the same intent. Before each test the static
 * enqueuer map is cleared and IdleBoats is started. Whether the game is then resumed, paused or
 * gone decides if a notification appears and which activity it opens.
 */
package com.solvaro.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Base64;

import com.solvaro.idleboats.IdleBoatsActivity;
import com.solvaro.stayaway.resources.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest
{
    private ActivityController<IdleBoatsActivity> game;
    private Application app;
    private AlarmManager alarmManager;

    @Before
    public void startGame() throws Exception
    {
        // JobIntentService keeps the job scheduler of the first application it saw; each test has its own.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // Without clearing, a later test would enqueue work on an earlier application's scheduler,
        // and the pending-job check in fire() would find no job.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();

        game = Robolectric.buildActivity(IdleBoatsActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private static String base64(String message)
    {
        // register takes Base64 text; the alarm intent then carries the decoded message, as the
        // tests below check.
        return Base64.encodeToString(message.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    private List<ScheduledAlarm> alarms()
    {
        return shadowOf(alarmManager).getScheduledAlarms();
    }

    @Test
    public void registerSetsAlarmWindow()
    {
        long before = Calendar.getInstance().getTimeInMillis();
        // Traced values: a delay of 1.5 gives a trigger 90000 ms ahead, a window of 1 gives 60000
        // ms, and id 5 gives request code 105.
        LocalNotificationPlugin.register(base64("Boats are back"), 1.5f, 1f, 5);
        long after = Calendar.getInstance().getTimeInMillis();

        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger is computed from the clock inside register, so it lies between before +
        // 90000 and after + 90000.
        assertTrue(alarm.getTriggerAtMs() >= before + 90000 && alarm.getTriggerAtMs() <= after + 90000);
        assertEquals(60000, alarm.getWindowLengthMs());
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertTrue(operation.isBroadcast());
        // With id 5, both the PendingIntent's request code and REQUEST_EXTRA hold 105.
        assertEquals(105, operation.getRequestCode());
        Intent intent = operation.getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("Boats are back", intent.getStringExtra(LocalNotificationPlugin.MESSAGE_EXTRA));
        assertEquals(105, intent.getIntExtra(LocalNotificationPlugin.REQUEST_EXTRA, 0));
    }

    @Test
    public void registerAgainReplacesAndCancelRemoves()
    {
        LocalNotificationPlugin.register(base64("Boats are back"), 1.5f, 1f, 5);
        // The same id gives an equal PendingIntent, and AlarmManager replaces an alarm set with an
        // equal one, so one alarm remains carrying the newer message.
        LocalNotificationPlugin.register(base64("Your fleet is full"), 3f, 1f, 5);
        assertEquals(1, alarms().size());
        assertEquals("Your fleet is full", shadowOf(alarms().get(0).operation).getSavedIntent()
                .getStringExtra(LocalNotificationPlugin.MESSAGE_EXTRA));

        // No alarm was set with id 6, so cancel(6) removes nothing; cancel(5) removes the one
        // alarm.
        LocalNotificationPlugin.cancel(6);
        assertEquals(1, alarms().size());
        LocalNotificationPlugin.cancel(5);
        assertEquals(0, alarms().size());
    }

    /** Fires the alarm as the system would and returns what the device then shows. */
    private List<Notification> fire(Intent alarmIntent)
    {
        // The receiver gets the alarm's saved intent directly, as if AlarmManager had fired it.
        new AlarmReceiver().onReceive(app, alarmIntent);
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The receiver must hand the work to NotificationJobIntentService through JobScheduler;
        // the scheduler does not run the job here.
        assertEquals(NotificationJobIntentService.class.getName(),
                jobs.getAllPendingJobs().get(0).getService().getClassName());
        // Because the job is not run, the service is built and given the same intent by hand.
        Robolectric.buildService(NotificationJobIntentService.class).create().get().onHandleWork(alarmIntent);

        // This holds every notification posted so far; it is empty when the service chose not to
        // show one.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Intent registerAlarm()
    {
        LocalNotificationPlugin.register(base64("Boats are back"), 1.5f, 1f, 5);
        return shadowOf(alarms().get(0).operation).getSavedIntent();
    }

    @Test
    public void firedAlarmShowsNotification()
    {
        // Pausing first takes the game out of the foreground, which showing a notification
        // requires, as gameInFrontGetsNoNotification shows.
        game.pause();
        List<Notification> shown = fire(registerAlarm());

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(app.getString(R.string.local_notification_title),
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.local_notification_ticker), notification.tickerText.toString());
        assertEquals("Boats are back", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.small_icon, notification.getSmallIcon().getResId());
        // The notification names a channel, and the service must have created that channel under
        // the channel-name string.
        assertEquals(NotificationJobIntentService.PRIVATE_MESSAGES_CHANNEL_ID, notification.getChannelId());
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.local_notification_channel_name),
                notificationManager.getNotificationChannel(notification.getChannelId()).getName().toString());
        // Tapping the notification opens an activity, here the running IdleBoatsActivity.
        ShadowPendingIntent content = shadowOf(notification.contentIntent);
        assertTrue(content.isActivity());
        assertEquals(IdleBoatsActivity.class.getName(), content.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void gameInFrontGetsNoNotification()
    {
        // The game stays resumed from setup, so firing the alarm shows nothing.
        assertEquals(0, fire(registerAlarm()).size());
    }

    @Test
    public void withoutActivityTheManifestNamesTheGame()
    {
        // The alarm is registered while the activity exists; after that the game is paused and the
        // current activity dropped, so the service has no activity to name.
        Intent alarmIntent = registerAlarm();
        game.pause();
        UnityPlayer.currentActivity = null;

        Notification notification = fire(alarmIntent).get(0);

        // The content intent must target the manifest's launcher activity instead.
        String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .getComponent().getClassName();
        assertEquals(launcher, shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
