package com.milavan.middleware.common.base.scan;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.XSimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** JOBS.md D7: a code scanned again within the interval after its success is not requested again; the laser scan page opens and its finish summary goes back to it. */
@RunWith(RobolectricTestRunner.class)
public class ScanFrameworkTest {

    public static class RecordingScan extends XScanFragment {
        final List<String> requested = new ArrayList<>();
        protected boolean requestData(String barCode) { return requested.add(barCode); }
        protected void showSuccess(int i, String siteAreaCode) { }
        protected void clearInputStatus() { }
        protected void clearData() { }
        public String[] getScanNumAddResponseCode() { return new String[0]; }
    }

    public static class ScanHost extends XSimpleActivity {
        protected Fragment makeFragment() { return new RecordingScan(); }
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

    @Test
    public void laserScanPageOpensAndFinishBackReturnsToIt() {
        ScanHost host = Robolectric.buildActivity(ScanHost.class).setup().get();
        RecordingScan scan = (RecordingScan) host.getSupportFragmentManager().getFragments().get(0);
        scan.mScanCount = 2;
        scan.getView().findViewById(R.id.appzpb_tv_scanright).performClick();
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = host.getSupportFragmentManager().getFragments();
        View finish = shown.get(shown.size() - 1).getView();
        assertEquals("成功扫描2单", ((TextView) finish.findViewById(R.id.zpb_tv_finish)).getText().toString());

        int[] at = new int[2];
        finish.findViewById(R.id.zpb_iv_back).getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            finish.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 4, at[1] + 4, 0));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(scan), host.getSupportFragmentManager().getFragments());
    }
}
