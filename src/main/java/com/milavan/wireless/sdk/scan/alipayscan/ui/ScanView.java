/*
 * Stacks a camera preview and a thin coloured bar in a FrameLayout and hands the preview to a
 * ScanController. When the controller reports a result, the view freezes the controller, passes
 * the first decoded text to the listener and posts a delayed resume on a main-thread Handler.
 * mActive records whether the caller wants scanning on, and the posted resume checks it, so a
 * freeze() or release() made during the delay keeps the controller stopped. Call release() when
 * the view is no longer used so the controller is freed.
 */
package com.milavan.wireless.sdk.scan.alipayscan.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.milavan.wireless.sdk.scan.alipayscan.CNMaScanResult;
import com.milavan.wireless.sdk.scan.alipayscan.MaEngineType;
import com.milavan.wireless.sdk.scan.alipayscan.ScanController;

/**
 * Camera scan view: the camera picture with a scan ray over it. Each recognised code goes to the
 * OnScanResult; scanning then pauses for the success interval and resumes unless frozen.
 */
public class ScanView extends FrameLayout {

    public interface OnScanResult {
        void onResult(String result);
    }

    private final ScanController mController = new ScanController();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mScanRay;
    private OnScanResult mOnScanResult;
    /**
     * Delay in milliseconds between a result and the automatic resume. postDelayed reads it at
     * each result, so a change takes effect from the next result.
     */
    private long mSuccessInterval = 1000;
    private boolean mActive;

    private final Runnable mResume = new Runnable() {
        @Override
        public void run() {
            // Checked when the resume runs, not when it is posted, so a freeze() made during the
            // delay wins.
            if (mActive) {
                mController.active();
            }
        }
    };

    public ScanView(Context context) {
        super(context);
        APTextureView textureView = new APTextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanRay = new View(context);
        mScanRay.setBackgroundColor(Color.parseColor("#FFA000"));
        // Four pixels tall and full width; setScanRayPosition later moves it down by changing its
        // top margin.
        addView(mScanRay, new LayoutParams(LayoutParams.MATCH_PARENT, 4));
        // The controller gets the same TextureView that was just added, so the camera picture is
        // drawn inside this layout.
        mController.init(context, textureView);
        mController.setEngineCallback(new ScanController.EngineCallback() {
            @Override
            public void onResultMa(CNMaScanResult result) {
                // The controller is frozen before the listener runs. Only the text of the first
                // entry is passed on, and a null or empty result is dropped, but the resume is
                // still scheduled.
                mController.freeze();
                if (result != null && result.maScanResults.length > 0 && mOnScanResult != null) {
                    mOnScanResult.onResult(result.maScanResults[0].text);
                }
                // Any pending resume is removed first, so back-to-back results leave a single
                // resume timed from the latest result.
                mHandler.removeCallbacks(mResume);
                mHandler.postDelayed(mResume, mSuccessInterval);
            }
        });
    }

    public void setOnScanResult(OnScanResult onScanResult) {
        mOnScanResult = onScanResult;
    }

    /**
     * Puts the scan ray at topMargin; height is the scan area's height below it.
     */
    public void setScanRayPosition(int height, int topMargin) {
        LayoutParams params = (LayoutParams) mScanRay.getLayoutParams();
        // The ray goes to the vertical middle of the scan area, not to its top. For example,
        // height 400 and topMargin 100 give a top margin of 100 + 200 = 300 pixels.
        params.topMargin = topMargin + height / 2;
        mScanRay.setLayoutParams(params);
    }

    public void setScanSuccessInterval(long interval) {
        mSuccessInterval = interval;
    }

    public void setScanType(MaEngineType type) {
        mController.setScanType(type);
    }

    public void setFlash(boolean on) {
        mController.turnFlash(on);
    }

    public void active() {
        // mActive is set before starting, so resumes posted by later results are allowed to run.
        mActive = true;
        mController.active();
    }

    public void freeze() {
        mActive = false;
        // Dropping the pending resume stops a result's scheduled restart from undoing this freeze.
        mHandler.removeCallbacks(mResume);
        mController.freeze();
    }

    public void release() {
        // freeze() runs first and clears mActive and the queued resume, so nothing restarts the
        // controller after it is released.
        freeze();
        mController.release();
    }
}
