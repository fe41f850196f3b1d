// Stand-in for Firebase's FirebaseOptions (see FirebaseApp): the settings of an app.
package com.google.firebase;

public class FirebaseOptions
{
    private final String gcmSenderId;

    FirebaseOptions(String gcmSenderId)
    {
        this.gcmSenderId = gcmSenderId;
    }

    public String getGcmSenderId()
    {
        return gcmSenderId;
    }
}
