// Stand-in for Firebase's FirebaseMessagingService: no served version receives messages here. A
// Service whose hooks the host calls with each message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service
{
    public void onMessageReceived(RemoteMessage message)
    {
    }

    public void onDeletedMessages()
    {
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
