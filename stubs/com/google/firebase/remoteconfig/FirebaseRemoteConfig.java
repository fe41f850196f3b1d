// Stand-in for Firebase's FirebaseRemoteConfig, which no served version has. Defaults, fetched
// and active values as the real one keeps them; the server is a properties file (key=value lines)
// whose path is the system property "remoteconfig.file". Every fetch reads that file: the cache
// expiry is not modelled.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseRemoteConfig
{
    public static final String SERVER_FILE_PROPERTY = "remoteconfig.file";

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<String, Object>();
    private Map<String, String> active = new HashMap<String, String>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance()
    {
        if (instance == null)
        {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings)
    {
        // The settings are only stored and nothing reads them, so developer mode never affects
        // fetch here. In the real class, fetches are throttled unless developer mode is on.
        this.settings = settings;
    }

    public synchronized void setDefaults(Map<String, Object> defaults)
    {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    /** Reads the server's values; they wait for activateFetched. */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds)
    {
        String path = System.getProperty(SERVER_FILE_PROPERTY);
        if (path == null)
        {
            return Tasks.forException(new IOException("no server: " + SERVER_FILE_PROPERTY + " is not set"));
        }
        Properties values = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8"))
        {
            values.load(reader);
        }
        catch (IOException e)
        {
            return Tasks.forException(e);
        }
        fetched = new HashMap<String, String>();
        for (String key : values.stringPropertyNames())
        {
            fetched.put(key, values.getProperty(key));
        }
        // The task is already complete when fetch returns, unlike the real fetch, which finishes
        // later.
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values active; false when nothing new was fetched. */
    public synchronized boolean activateFetched()
    {
        if (fetched == null)
        {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized Set<String> getKeysByPrefix(String prefix)
    {
        Set<String> keys = new TreeSet<String>();
        for (Map<String, ?> values : Arrays.<Map<String, ?>>asList(defaults, active))
        {
            for (String key : values.keySet())
            {
                if (prefix == null || key.startsWith(prefix))
                {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    /** The active value, else the default, else an empty value. */
    public synchronized FirebaseRemoteConfigValue getValue(String key)
    {
        if (active.containsKey(key))
        {
            return new FirebaseRemoteConfigValue(active.get(key));
        }
        Object value = defaults.get(key);
        if (value instanceof byte[])
        {
            return new FirebaseRemoteConfigValue(new String((byte[]) value, FirebaseRemoteConfigValue.UTF_8));
        }
        return new FirebaseRemoteConfigValue(value == null ? null : String.valueOf(value));
    }

    public boolean getBoolean(String key)
    {
        // Only "true", in any letter case, gives true here. The real value also accepts forms such
        // as 1 or yes, and throws on text it cannot read.
        return getValue(key).asBoolean();
    }

    public byte[] getByteArray(String key)
    {
        return getValue(key).asByteArray();
    }

    public double getDouble(String key)
    {
        return getValue(key).asDouble();
    }

    public long getLong(String key)
    {
        return getValue(key).asLong();
    }

    public String getString(String key)
    {
        return getValue(key).asString();
    }
}
