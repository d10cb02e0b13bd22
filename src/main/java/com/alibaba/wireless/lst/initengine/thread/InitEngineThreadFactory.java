/*
 * Creates the threads for the init engine, naming each one "init-engine #N" and optionally
 * dropping it to the lowest priority so that background init work yields CPU to other threads.
 */
package com.alibaba.wireless.lst.initengine.thread;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class InitEngineThreadFactory implements ThreadFactory {

    /**
     * Static, so every factory instance shares one counter and thread names never repeat within
     * the process: the first thread made by any factory is "#1", the next is "#2", and so on.
     */
    private static final AtomicInteger sThreadCount = new AtomicInteger(1);
    private boolean mLowPriority = false;

    public InitEngineThreadFactory() {
    }

    public InitEngineThreadFactory(boolean lowPriority) {
        mLowPriority = lowPriority;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        Thread thread = new Thread(r, "init-engine #" + sThreadCount.getAndIncrement());
        // The default constructor leaves this false, so its threads keep the priority Thread
        // normally inherits from the creating thread.
        if (mLowPriority) {
            thread.setPriority(Thread.MIN_PRIORITY);
        }
        return thread;
    }
}
