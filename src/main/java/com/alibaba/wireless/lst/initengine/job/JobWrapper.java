/*
 * Wraps a job so that an optional listener gets onStart before the job runs and onEnd after it,
 * both with the wrapper's name.
 */
package com.alibaba.wireless.lst.initengine.job;

/**
 * A named init job; running it tells the listener when it starts and ends.
 */
public class JobWrapper implements Runnable {

    public interface OnJobExecuteListener {
        void onStart(String name);

        void onEnd(String name);
    }

    private final String mName;
    private final Runnable mJob;
    private final OnJobExecuteListener mListener;

    public JobWrapper(String name, Runnable job, OnJobExecuteListener listener) {
        mName = name;
        mJob = job;
        mListener = listener;
    }

    public String getName() {
        return mName;
    }

    @Override
    public void run() {
        if (mListener != null) {
            mListener.onStart(mName);
        }
        // The finally block makes onEnd fire even when the job throws; the exception still reaches
        // the caller.
        try {
            mJob.run();
        } finally {
            if (mListener != null) {
                mListener.onEnd(mName);
            }
        }
    }
}
