package com.solvaro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What reached Unity: the stand-in UnityPlayer logs each message as object.method(message).
 */
public final class UnityLog
{
    private UnityLog()
    {
    }

    /** Every message so far, after the main thread has run what was posted to it. */
    public static List<String> messages()
    {
        // Messages posted to the main thread show up only after this runs.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
        {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Waits for object.method to reach Unity, as a plug-in's thread answers, and returns its message. */
    public static String await(String objectMethod) throws InterruptedException
    {
        String prefix = objectMethod + "(";
        // Waits at most about 1000 × 10 ms = 10 s, plus the time spent reading the log.
        for (int tries = 0; tries < 1000; tries++)
        {
            for (String message : messages())
            {
                // The "(" stops "X.OnFcmRegister" from matching "X.OnFcmRegisterError(...)"; the
                // earliest matching message wins.
                if (message.startsWith(prefix))
                {
                    // Drops the prefix and the closing ")": "X.M(abc)" gives "abc", and "X.M()"
                    // gives "".
                    return message.substring(prefix.length(), message.length() - 1);
                }
            }
            Thread.sleep(10);
        }
        fail(objectMethod + " never reached Unity; it got " + messages());
        // Never reached, because fail throws.
        return null;
    }
}
