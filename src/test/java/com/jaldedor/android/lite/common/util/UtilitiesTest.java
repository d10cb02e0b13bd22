/*
 * Checks two helpers against the Robolectric application: AppUtils.compareVersion on numbered
 * version strings, and CacheUtils saving an object under a key and reading it back.
 */
package com.jaldedor.android.lite.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Utilities offered to callers. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void compareVersionIsTrueOnlyForNewerTarget() {
        // True only when the second argument is newer. Segments compare as numbers, so 9 < 10 even
        // though "2.9" sorts after "2.10" as text. An extra trailing segment counts as newer, a
        // leading "v" is accepted, and equal versions give false.
        assertTrue(AppUtils.compareVersion("2.9", "2.10"));
        assertTrue(AppUtils.compareVersion("0.3.1", "0.3.1.1"));
        assertTrue(AppUtils.compareVersion("1.2.0", "v1.3.0"));
        assertFalse(AppUtils.compareVersion("1.3.0", "1.2.9"));
        assertFalse(AppUtils.compareVersion("1.3.0", "1.3.0"));
    }

    @Test
    public void cacheUtilsStoresObjectInLocalFile() {
        Context context = RuntimeEnvironment.getApplication();
        // An unsaved key reads as null, and the saved list comes back equal by content.
        assertNull(CacheUtils.getObjectFromLocal(context, "obj"));
        CacheUtils.saveObjectToLocal(context, new ArrayList<>(Arrays.asList("a", "b")), "obj");
        assertEquals(Arrays.asList("a", "b"), CacheUtils.getObjectFromLocal(context, "obj"));
    }
}
