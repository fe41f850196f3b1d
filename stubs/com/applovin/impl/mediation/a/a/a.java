// Stand-in for AppLovin's base row of the mediation list, whose served obfuscated classes do not
// match the row d: the text field, the row kinds and the getters d overrides.
package com.applovin.impl.mediation.a.a;

import android.text.SpannedString;

public abstract class a
{
    protected SpannedString a_3;

    public abstract int b();

    public abstract SpannedString c();

    public abstract SpannedString d();

    public enum a_2
    {
        SECTION;

        public int a()
        {
            return ordinal();
        }
    }
}
