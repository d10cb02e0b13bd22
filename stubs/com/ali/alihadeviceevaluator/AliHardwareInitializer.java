// Stand-in for HA device evaluator: rates the device from its memory and core count on the given handler
// and tells the listener the level (0 high, 1 medium, 2 low).
package com.ali.alihadeviceevaluator;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

public class AliHardwareInitializer {

    public interface HardwareListener {
        void onDeviceLevelChanged(int level, float score);
    }

    private Context mContext;
    private Handler mHandler;
    private HardwareListener mListener;

    public AliHardwareInitializer setAppContext(Context context) {
        mContext = context;
        return this;
    }

    public AliHardwareInitializer setHandler(Handler handler) {
        mHandler = handler;
        return this;
    }

    public AliHardwareInitializer setLevelChangedListener(HardwareListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        Runnable evaluate = () -> {
            long totalMem = 0;
            ActivityManager am = mContext == null ? null
                    : (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                totalMem = info.totalMem;
            }
            int cores = Runtime.getRuntime().availableProcessors();
            float score = Math.min(100f, totalMem / (64f * 1024 * 1024) + cores * 5f);
            int level = score >= 80 ? 0 : score >= 40 ? 1 : 2;
            if (mListener != null) {
                mListener.onDeviceLevelChanged(level, score);
            }
        };
        if (mHandler != null) {
            mHandler.post(evaluate);
        } else {
            evaluate.run();
        }
    }
}
