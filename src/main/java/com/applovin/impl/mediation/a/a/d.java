/*
 * Wraps one string as a SpannedString for a section-type list item: the type id comes from the
 * SECTION entry, c() returns the text and d() returns null.
 */
package com.applovin.impl.mediation.a.a;

import android.text.SpannedString;

public class d
        extends a
{
    public d(String text)
    {
        this.a_3 = new SpannedString(text);
    }

    @Override
    public int b()
    {
        return a.a_2.SECTION.a();
    }

    @Override
    public SpannedString c()
    {
        return a_3;
    }

    @Override
    public SpannedString d()
    {
        return null;
    }

    @Override
    public String toString()
    {
        return "SectionListItemViewModel{"
               + "text=" + a_3
               + '}';
    }
}
