/*
 * Runs a focus loop on a Handler: each posted task calls autoFocus, and the callback posts the
 * next task two seconds later while the loop runs. A failing autoFocus call also schedules a
 * retry. Start and stop toggle the flag and clear pending tasks, and stop also cancels a focus in
 * progress.
 */
package com.melsatia.android.decoder.compatible;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Focuses the camera again and again (every two seconds) on devices without continuous focus.
 */
public class AutoFocusManager implements Camera.AutoFocusCallback {

    private static final long INTERVAL_MS = 2000L;

    private final Camera mCamera;
    private final Handler mHandler;
    private boolean mRunning;

    private final Runnable mFocusTask = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            try {
                mCamera.autoFocus(AutoFocusManager.this);
            } catch (RuntimeException e) {
                mHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public AutoFocusManager(Camera camera) {
        mCamera = camera;
        Looper looper = Looper.myLooper();
        // Uses the creating thread's looper when it has one, so tasks and retries run there;
        // otherwise they run on the main thread.
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public synchronized void startAutoFocus() {
        if (!mRunning) {
            mRunning = true;
            mHandler.post(mFocusTask);
        }
    }

    public synchronized void stopAutoFocus() {
        mRunning = false;
        mHandler.removeCallbacks(mFocusTask);
    }

    /**
     * Stops the loop and cancels a focus under way.
     */
    public synchronized void stop() {
        stopAutoFocus();
        try {
            mCamera.cancelAutoFocus();
        } catch (RuntimeException e) {
            // the camera may be released already
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // A callback arriving after stopAutoFocus finds the flag false and ends the loop; the task
        // also rechecks it before focusing.
        if (mRunning) {
            mHandler.postDelayed(mFocusTask, INTERVAL_MS);
        }
    }
}
