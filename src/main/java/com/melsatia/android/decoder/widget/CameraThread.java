/*
 * Runs posted Runnables one at a time, in post order, on a single background HandlerThread, which
 * gives CameraView an ordered queue for camera work. Once destroy quits the looper, posts no
 * longer run.
 */
package com.melsatia.android.decoder.widget;

import android.os.Handler;
import android.os.HandlerThread;

public class CameraThread {
    public static final String CAMERA_THREAD = "camera_thread";
    private HandlerThread mThread;
    private Handler mHandler;


    public CameraThread(){
        mThread = new HandlerThread(CAMERA_THREAD);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public void runOnChildThread(Runnable runnable){
        mHandler.post(runnable);
    }


    public void destroy() {
        if (mThread != null) {
            mThread.quit();
            mThread = null;
        }
    }
}
