/*
 * Covers the shared scan fragments. RecordingScan records every code handed to requestData and
 * leaves the other hooks empty, while CameraScan builds on XScanFragmentV2. ScanHost and
 * CameraHost place these fragments in an XSimpleActivity. The tests check four things: a code
 * submitted again after its success is not requested, the success sound is taken from the app's
 * assets, the finish summary returns to the laser scan page, and camera results are listed in rows
 * with errors shown on the top bar.
 */
package com.milavan.middleware.common.base.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.XSimpleActivity;
import com.milavan.middleware.common.utils.TtsEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A code scanned again within the interval after its success is not requested again; a success plays its prompt sound from the assets; the laser scan page opens and its finish summary goes back to it; the camera scan page lists its results in readable rows and shows a result on the result colour. */
@RunWith(RobolectricTestRunner.class)
public class ScanFrameworkTest {

    public static class RecordingScan extends XScanFragment {
        /**
         * Holds every barcode passed to requestData, in order. add always returns true, so each
         * request reports as accepted.
         */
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

    public static class CameraScan extends XScanFragmentV2 {
        protected boolean requestData(String barCode) { return true; }
        protected void showSuccess(int i, String siteAreaCode) { }
        protected void clearInputStatus() { }
        protected void clearData() { }
        public String[] getScanNumAddResponseCode() { return new String[0]; }
    }

    public static class CameraHost extends XSimpleActivity {
        protected Fragment makeFragment() { return new CameraScan(); }
    }

    @Test
    public void repeatAfterSuccessIsBlocked() throws Exception {
        RecordingScan scan = new RecordingScan();
        // The sleeps keep each submit at least 400 ms after the previous one.
        Thread.sleep(400);
        scan.onSubmit("YT001", true);
        scan.setSuccessMode(0, false);
        Thread.sleep(400);
        scan.onSubmit("YT001", true);
        scan.onSubmit("YT002", true);
        // The second "YT001", sent after the success, is not requested again, while the new code
        // "YT002" is.
        assertEquals(Arrays.asList("YT001", "YT002"), scan.requested);
    }

    @Test
    public void successPlaysRightSoundFromAssets() throws Exception {
        // the asset's place in the APK names the sound, as a device's decoder reads it there
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        AssetFileDescriptor right = RuntimeEnvironment.getApplication().getAssets().openFd("right.mp3");
        // MediaInfo(100, 0) gives the sound a 100 ms duration and no preparation delay, so
        // playback can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(right.getFileDescriptor(), right.getStartOffset(), right.getLength()),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        right.close();
        RecordingScan scan = new RecordingScan();
        scan.onSubmit("YT001", true);
        scan.setSuccessMode(0);
        // The player is read from TtsEngine's private mPlayer field. A STARTED state shows
        // playback began after the success.
        MediaPlayer player = ReflectionHelpers.getField(TtsEngine.instance(), "mPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void laserScanPageOpensAndFinishBackReturnsToIt() {
        ScanHost host = Robolectric.buildActivity(ScanHost.class).setup().get();
        RecordingScan scan = (RecordingScan) host.getSupportFragmentManager().getFragments().get(0);
        // The count is set directly so the summary shows 2 without any real scanning.
        scan.mScanCount = 2;
        scan.getView().findViewById(R.id.appzpb_tv_scanright).performClick();
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = host.getSupportFragmentManager().getFragments();
        // The finish page is the last fragment added.
        View finish = shown.get(shown.size() - 1).getView();
        assertEquals("成功扫描2单", ((TextView) finish.findViewById(R.id.zpb_tv_finish)).getText().toString());

        // The back view's position in the window is used to send a real down and up 4 px inside it
        // from the root view, so the normal touch dispatch handles the tap.
        int[] at = new int[2];
        finish.findViewById(R.id.zpb_iv_back).getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            finish.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 4, at[1] + 4, 0));
        }
        ShadowLooper.idleMainLooper();
        // Only the scan page remains after going back.
        assertEquals(Arrays.asList(scan), host.getSupportFragmentManager().getFragments());
    }

    @Test
    public void cameraScanErrorShowsOnRedTopBar() {
        CameraHost host = Robolectric.buildActivity(CameraHost.class).setup().get();
        CameraScan scan = (CameraScan) host.getSupportFragmentManager().getFragments().get(0);
        // Sets up the result list before any items are added.
        scan.initScanResultListView();
        scan.addResultItem("YT8001");
        scan.addResultItem("YT8002");
        // Idling lets the list create and lay out its rows before they are counted.
        ShadowLooper.idleMainLooper();
        ViewGroup list = scan.getView().findViewById(R.id.rv_scan_result_name_list);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.result_txt);
            // Rows are numbered from 1, for example "1. YT8001".
            assertEquals((i + 1) + ". YT800" + (i + 1), row.getText().toString());
            assertEquals(0xFFFFFFFF, row.getCurrentTextColor());
            // Each row must end inside the list's height, so both rows are visible.
            assertTrue(list.getChildAt(i).getBottom() <= list.getHeight());
        }
        scan.showError(false, "运单号不存在");
        ViewGroup top = scan.getView().findViewById(R.id.appzpb_scan_top);
        TextView result = top.findViewById(R.id.appzpb_tv_scancount2);
        assertNotNull(result);
        assertEquals("运单号不存在", result.getText().toString());
        // The top bar's background must be the C9 color, and the error text must appear in its
        // scancount2 view.
        assertEquals(host.getResources().getColor(R.color.C9), ((ColorDrawable) top.getBackground()).getColor());
    }
}
