/*
 * Checks that codes are formatted into space-separated blocks of four, and that TimeUtil applies
 * the server-time offset.
 */
package com.milavan.middleware.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

/** TimeUtil and CodeFormatUtils. */
public class UtilsTest {

    @Test
    public void codeIsSplitInBlocksOfFourOnce() {
        assertEquals("1234 5678 90", CodeFormatUtils.formatString("1234567890"));
        // Input that already contains spaces comes back unchanged instead of being split a second
        // time.
        assertEquals("1234 5678", CodeFormatUtils.formatString("1234 5678"));
        assertTrue(CodeFormatUtils.isNeedFormat("123456789"));
        assertFalse(CodeFormatUtils.isNeedFormat("1234 5678"));
    }

    @Test
    public void serverTimeFollowsDiff() {
        TimeUtil.setTimeDiff(60000);
        assertTrue(TimeUtil.getServerTimeStamp() - System.currentTimeMillis() >= 59000);
        // The diff is set back to 0 so the static setting does not carry over into later tests.
        TimeUtil.setTimeDiff(0);
        // Date's deprecated constructor adds 1900 to the year and counts months from 0, which is
        // why these arguments must format as the string asserted.
        assertEquals("2020-01-02", TimeUtil.getYearMonthDay(new Date(120, 0, 2)));
    }
}
