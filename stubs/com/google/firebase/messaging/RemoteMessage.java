// Stand-in for Firebase's RemoteMessage: a message read from a Bundle whose keys are the getters'
// names ("from", "sentTime", ...); "data" and "notification" are Bundles of their own.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage
{
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle)
    {
        this.bundle = bundle;
    }

    public String getFrom()
    {
        return bundle.getString("from");
    }

    public String getTo()
    {
        return bundle.getString("to");
    }

    public String getCollapseKey()
    {
        return bundle.getString("collapseKey");
    }

    public String getMessageId()
    {
        return bundle.getString("messageId");
    }

    public String getMessageType()
    {
        return bundle.getString("messageType");
    }

    public long getSentTime()
    {
        return bundle.getLong("sentTime");
    }

    public int getTtl()
    {
        return bundle.getInt("ttl");
    }

    /** The data pairs, or null when the message has none. */
    public Map<String, String> getData()
    {
        Bundle data = bundle.getBundle("data");
        if (data == null)
        {
            return null;
        }
        // The real getData gives an empty map rather than null. Here a value stored under a key as
        // something other than a String reads as null, because Bundle.getString yields null on a
        // type mismatch.
        Map<String, String> pairs = new HashMap<String, String>();
        for (String key : data.keySet())
        {
            pairs.put(key, data.getString(key));
        }
        return pairs;
    }

    public Notification getNotification()
    {
        Bundle notification = bundle.getBundle("notification");
        return notification == null ? null : new Notification(notification);
    }

    public static class Notification
    {
        private final Bundle bundle;

        Notification(Bundle bundle)
        {
            this.bundle = bundle;
        }

        public String getTitle()
        {
            return bundle.getString("title");
        }

        public String getTitleLocalizationKey()
        {
            return bundle.getString("titleLocalizationKey");
        }

        public String[] getTitleLocalizationArgs()
        {
            return bundle.getStringArray("titleLocalizationArgs");
        }

        public String getBody()
        {
            return bundle.getString("body");
        }

        public String getBodyLocalizationKey()
        {
            return bundle.getString("bodyLocalizationKey");
        }

        public String[] getBodyLocalizationArgs()
        {
            return bundle.getStringArray("bodyLocalizationArgs");
        }

        public String getIcon()
        {
            return bundle.getString("icon");
        }

        public String getSound()
        {
            return bundle.getString("sound");
        }

        public String getTag()
        {
            return bundle.getString("tag");
        }

        public String getColor()
        {
            return bundle.getString("color");
        }

        public String getClickAction()
        {
            return bundle.getString("clickAction");
        }
    }
}
