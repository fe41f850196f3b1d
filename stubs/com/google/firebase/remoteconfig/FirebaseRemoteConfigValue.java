// Stand-in for Firebase's FirebaseRemoteConfigValue (see FirebaseRemoteConfig): one value, kept
// as text and converted on request. A missing value reads as "", 0, false or no bytes.
package com.google.firebase.remoteconfig;

import java.nio.charset.Charset;

public class FirebaseRemoteConfigValue
{
    static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String value;

    FirebaseRemoteConfigValue(String value)
    {
        this.value = value;
    }

    public String asString()
    {
        return value == null ? "" : value;
    }

    public long asLong()
    {
        return value == null ? 0L : Long.parseLong(value);
    }

    public double asDouble()
    {
        return value == null ? 0.0 : Double.parseDouble(value);
    }

    public boolean asBoolean()
    {
        // Only "true" is true; Firebase also takes "1", "yes".
        return value != null && Boolean.parseBoolean(value);
    }

    public byte[] asByteArray()
    {
        return asString().getBytes(UTF_8);
    }

    @Override
    public String toString()
    {
        return asString();
    }
}
