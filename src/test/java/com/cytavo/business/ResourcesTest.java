/*
 * Checks that the app_name id pinned in R is the one the loaded resource table holds, resolving
 * back to its entry name and to the same string.
 */
package com.cytavo.business;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cytavo.stubserver.StubServerRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(StubServerRunner.class)
public class ResourcesTest {

    /** R.java gives app_name 2131362111: aapt keeps it, and the packed resources answer to it. */
    @Test
    public void pinnedIdReadsThePackedString() {
        assertEquals(2131362111, R.string.app_name);
        // getResourceEntryName throws for an id missing from the loaded table, so this proves the
        // table holds it.
        assertEquals("app_name", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(2131362111));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                RuntimeEnvironment.getApplication().getResources().getString(2131362111));
    }
}
