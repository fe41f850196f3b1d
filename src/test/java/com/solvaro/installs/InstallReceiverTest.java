/*
 * Delivers an install-referrer broadcast straight to InstallReceiver and checks that the referrer
 * ends up in two places. The first is the raw_referrers entry of the adjust_preferences
 * SharedPreferences; the second is the AppMeasurement log line. Before each test the AsyncTask
 * executor is replaced, so background saving finishes before onReceive returns. A broadcast with
 * no referrer extra must leave both untouched.
 */
package com.solvaro.installs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest
{
    private static final String INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

    private final Context app = RuntimeEnvironment.getApplication();

    private SharedPreferences adjustPreferences()
    {
        return app.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE);
    }

    @Before
    public void runBackgroundWorkAtOnce()
    {
        // Adjust saves the referrer in an AsyncTask.
        ShadowPausedAsyncTask.overrideExecutor(new Executor()
        {
            @Override
            public void execute(Runnable work)
            {
                // Running each task inline writes the preferences before onReceive returns;
                // otherwise the assertions could run before the save.
                work.run();
            }
        });
    }

    @Test
    public void referrerReachesAdjustAndMeasurement()
    {
        Intent install = new Intent(INSTALL_REFERRER).putExtra("referrer", "utm_source=test&utm_medium=cpc");

        new InstallReceiver().onReceive(app, install);

        // contains checks only that the referrer text is stored, whatever else the saved value
        // holds.
        assertTrue(adjustPreferences().getString("raw_referrers", "").contains("utm_source=test&utm_medium=cpc"));
        // The AppMeasurement receiver logs "install referrer: " followed by the extra, so this
        // must be its first and only line.
        assertEquals("install referrer: utm_source=test&utm_medium=cpc",
                ShadowLog.getLogsForTag("AppMeasurement").get(0).msg);
    }

    @Test
    public void noReferrerChangesNothing()
    {
        new InstallReceiver().onReceive(app, new Intent(INSTALL_REFERRER));

        // The AppMeasurement receiver logs only for a non-null referrer extra, so its tag stays
        // empty.
        assertFalse(adjustPreferences().contains("raw_referrers"));
        assertTrue(ShadowLog.getLogsForTag("AppMeasurement").isEmpty());
    }
}
