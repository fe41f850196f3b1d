// Stand-in for Firebase's FirebaseInstanceId: no served version reaches Google's servers from
// here. It issues a random token per sender id and scope and keeps it until it is deleted; with no
// active network a token call fails as the real service does.
package com.google.firebase.iid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseInstanceId
{
    private static FirebaseInstanceId instance;

    private final FirebaseApp app;
    private final Map<String, String> tokens = new HashMap<String, String>();

    private FirebaseInstanceId(FirebaseApp app)
    {
        this.app = app;
    }

    /** One instance per Firebase app: a new app starts with no tokens. */
    public static synchronized FirebaseInstanceId getInstance()
    {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app)
        {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    public synchronized String getToken(String senderId, String scope) throws IOException
    {
        checkNetwork();
        String key = senderId + "/" + scope;
        String token = tokens.get(key);
        if (token == null)
        {
            token = UUID.randomUUID().toString();
            tokens.put(key, token);
        }
        return token;
    }

    public synchronized void deleteToken(String senderId, String scope) throws IOException
    {
        checkNetwork();
        tokens.remove(senderId + "/" + scope);
    }

    /** The FCM token of the default sender, or null while none is issued. */
    public synchronized String getToken()
    {
        // Returns null without starting issuance, unlike Firebase, which requests a token when
        // none exists.
        return tokens.get(app.getOptions().getGcmSenderId() + "/FCM");
    }

    private void checkNetwork() throws IOException
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) app.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        if (network == null || !network.isConnected())
        {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }
}
