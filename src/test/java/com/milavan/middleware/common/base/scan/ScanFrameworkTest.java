package com.milavan.middleware.common.base.scan;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** JOBS.md D7: a code scanned again within the interval after its success is not requested again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanFrameworkTest {

    public static class RecordingScan extends SupercanFragment {
        final List<String> requested = new ArrayList<>();
        protected boolean requestData(String barCode) { return requested.add(barCode); }
        protected void showSuccess(int i, String siteAreaCode) { }
        protected void clearInputStatus() { }
        protected void clearData() { }
        public void setError(String text) { }
        public String[] getScanNumAddResponseCode() { return new String[0]; }
    }

    @Test
    public void repeatAfterSuccessIsBlocked() throws Exception {
        RecordingScan scan = new RecordingScan();
        Thread.sleep(400);
        scan.onSubmit("YT001", true);
        scan.setSuccessMode(0, false);
        Thread.sleep(400);
        scan.onSubmit("YT001", true);
        scan.onSubmit("YT002", true);
        assertEquals(Arrays.asList("YT001", "YT002"), scan.requested);
    }
}
