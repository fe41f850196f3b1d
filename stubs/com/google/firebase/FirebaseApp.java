// Stand-in for Firebase's FirebaseApp: the served SDK needs Google Play services and Google's
// servers. The default app holds the application context and the options read from the app's
// resources.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp
{
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final FirebaseOptions options;

    private FirebaseApp(Context applicationContext)
    {
        this.applicationContext = applicationContext;
        int senderIdRes = applicationContext.getResources()
                .getIdentifier("gcm_defaultSenderId", "string", applicationContext.getPackageName());
        this.options = new FirebaseOptions(senderIdRes == 0 ? null : applicationContext.getString(senderIdRes));
    }

    /** Keeps the default app while the application stays the same. */
    public static synchronized FirebaseApp initializeApp(Context context)
    {
        Context applicationContext = context.getApplicationContext();
        // Firebase keeps the first default app; here a different application context replaces it.
        if (defaultApp == null || defaultApp.applicationContext != applicationContext)
        {
            defaultApp = new FirebaseApp(applicationContext);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance()
    {
        if (defaultApp == null)
        {
            throw new IllegalStateException("FirebaseApp.initializeApp(Context) has not been called");
        }
        return defaultApp;
    }

    public Context getApplicationContext()
    {
        return applicationContext;
    }

    public FirebaseOptions getOptions()
    {
        return options;
    }
}
