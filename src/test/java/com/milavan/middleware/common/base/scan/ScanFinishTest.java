package com.milavan.middleware.common.base.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.milavan.middleware.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** JOBS.md D6: the scan summary shows the time taken and the count, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ScanFinishTest {

    @Test
    public void summaryShowsDurationAndCount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanFinishActivity.class)
                .putExtra("scan_time", System.currentTimeMillis() - 125_000L).putExtra("scan_count", 3);
        ScanFinishActivity activity = Robolectric.buildActivity(ScanFinishActivity.class, intent).setup().get();
        assertEquals("耗时2分钟", ((TextView) activity.findViewById(R.id.zpb_finish_time)).getText().toString());
        assertEquals("成功扫描3单", ((TextView) activity.findViewById(R.id.zpb_tv_finish)).getText().toString());
        activity.findViewById(R.id.zpb_rlback).performClick();
        assertTrue(activity.isFinishing());
    }
}
