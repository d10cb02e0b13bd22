/*
 * Starts ScanFinishActivity with a scan start time 725 s in the past and a count of 3. It checks
 * the duration text and its green span, checks the count line, and confirms that the back control
 * finishes the activity.
 */
package com.milavan.middleware.common.base.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.milavan.middleware.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scan summary shows the time taken (number and unit in green) and the count, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ScanFinishTest {

    @Test
    public void summaryShowsDurationAndCount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanFinishActivity.class)
                .putExtra("scan_time", System.currentTimeMillis() - 725_000L).putExtra("scan_count", 3);
        ScanFinishActivity activity = Robolectric.buildActivity(ScanFinishActivity.class, intent).setup().get();
        Spanned time = (Spanned) ((TextView) activity.findViewById(R.id.zpb_finish_time)).getText();
        assertEquals("耗时12分钟", time.toString());
        // The span covering index 2, the first character after "耗时", is the one coloring the
        // number.
        ForegroundColorSpan number = time.getSpans(2, 3, ForegroundColorSpan.class)[0];
        assertEquals(Color.GREEN, number.getForegroundColor());
        // The span ends at the end of the text, so the green covers the number and the unit "分钟".
        assertEquals(time.length(), time.getSpanEnd(number));
        assertEquals("成功扫描3单", ((TextView) activity.findViewById(R.id.zpb_tv_finish)).getText().toString());
        activity.findViewById(R.id.zpb_rlback).performClick();
        assertTrue(activity.isFinishing());
    }
}
