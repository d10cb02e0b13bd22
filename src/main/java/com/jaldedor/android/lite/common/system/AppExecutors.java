/*
 * Lazily created singleton holding two executor services, both built in its constructor.
 */
package com.jaldedor.android.lite.common.system;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors: a pool for network calls and a single thread for ordered network work.
 */
public class AppExecutors {

    private static volatile AppExecutors sInstance;

    private final ExecutorService networkIO;

    private final ExecutorService networkSingleIO;

    private AppExecutors() {
        // Four fixed threads, so at most four network tasks run at once and the rest wait in the
        // queue.
        networkIO = Executors.newFixedThreadPool(4);
        // One thread, so its tasks run one at a time in submission order.
        networkSingleIO = Executors.newSingleThreadExecutor();
    }

    public static AppExecutors get() {
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returned typed as Executor, so callers see only execute.
     */
    public Executor networkIO() {
        return networkIO;
    }

    public Executor networkSingleIO() {
        return networkSingleIO;
    }
}
