/*
 * Runs the same start-up checks once for each game activity named in the parameter list. Before
 * every run, reflection clears the analytics plug-in's static instance, so the activity's start
 * has to create it again. One test starts a game with no Google Play services package installed.
 * It checks the Unity and Firebase hooks, the first analytics log entry, the error dialog, and the
 * foreground flag through a pause. The other test installs that package first and expects no
 * dialog at all.
 */
package com.solvaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.solvaro.firebase.analytics.FirebasePlugin;
import com.solvaro.idleboats.IdleBoatsActivity;
import com.solvaro.idletrains.IdleTrainsActivity;
import com.solvaro.notifications.ILocalNotificationActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameStartTest
{
    private final Class<? extends Activity> game;

    public GameStartTest(Class<? extends Activity> game)
    {
        this.game = game;
    }

    /**
     * The name pattern "{0}" puts the activity class into each test's name, and the two
     * single-element rows give two runs of every test.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> games()
    {
        return Arrays.asList(new Object[][] {{IdleBoatsActivity.class}, {IdleTrainsActivity.class}});
    }

    @Before
    public void forgetAnalytics() throws Exception
    {
        // The plug-in keeps its instance in a static field; the game's start must make it anew.
        Field analytics = FirebasePlugin.class.getDeclaredField("mFirebaseAnalytics");
        // A private field needs setAccessible before access, and a null target works in set only
        // because the field is static.
        analytics.setAccessible(true);
        analytics.set(null, null);
    }

    @Test
    public void startConfiguresPluginsAndTracksForeground()
    {
        // setup() drives create, start and resume, so the activity is resumed here, which the
        // isForeground check below relies on.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(game).setup();
        Activity activity = controller.get();

        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity.getApplicationContext(), FirebaseApp.getInstance().getApplicationContext());
        FirebasePlugin.logEvent("start", new Bundle());
        // get(0) must be this call, so starting the game may not log anything under the
        // FirebaseAnalytics tag itself; an empty Bundle prints as {}.
        assertEquals("logEvent(start, {})", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        // No Google Play services app on this device: the error dialog shows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ILocalNotificationActivity tracked = (ILocalNotificationActivity) activity;
        assertTrue(tracked.isForeground());
        // After pause the activity is no longer resumed and must report itself out of the
        // foreground.
        controller.pause();
        assertFalse(tracked.isForeground());
    }

    @Test
    public void installedPlayServicesShowNoDialog()
    {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // GoogleApiAvailability treats Play services as present when a package lookup for
        // com.google.android.gms succeeds, so no error dialog is created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);

        Robolectric.buildActivity(game).setup();

        // Robolectric resets its shadows between tests, so null here means this start created no
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
