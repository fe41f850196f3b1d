/*
 * Starts the game and configures the analytics plug-in. It then checks that the user id, a user
 * property and an event reach Firebase Analytics in call order, as entries under the
 * FirebaseAnalytics log tag.
 */
package com.solvaro.firebase.analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.solvaro.idleboats.IdleBoatsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsPluginTest
{
    @Test
    public void callsReachFirebaseAnalytics()
    {
        Robolectric.buildActivity(IdleBoatsActivity.class).setup();
        FirebasePlugin.configure();

        FirebasePlugin.setUserId("captain-7");
        FirebasePlugin.setUserProperty("fleet", "large");
        Bundle level = new Bundle();
        level.putLong("level", 3);
        FirebasePlugin.logEvent("level_up", level);

        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
        {
            logged.add(item.msg);
        }
        // Each call is logged as method(arguments), with the Bundle printed as {level=3}; list
        // equality also requires that no other entries exist under that tag.
        assertEquals(Arrays.asList("setUserId(captain-7)", "setUserProperty(fleet, large)", "logEvent(level_up, {level=3})"),
                logged);
    }
}
