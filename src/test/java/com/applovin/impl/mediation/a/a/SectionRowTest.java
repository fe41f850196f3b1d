/*
 * Builds a row titled "Networks" and checks its kind, its text, its empty second text and its
 * toString form.
 */
package com.applovin.impl.mediation.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionRowTest
{
    @Test
    public void sectionRowShowsOnlyItsTitle()
    {
        d row = new d("Networks");

        // a_2.SECTION.a() returns the enum ordinal, and SECTION is the only constant, so b() must
        // give 0.
        assertEquals(a.a_2.SECTION.a(), row.b());
        assertEquals("Networks", row.c().toString());
        assertNull(row.d());
        assertEquals("SectionListItemViewModel{text=Networks}", row.toString());
    }
}
