package com.milavan.umbra.common.bridge.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background pool for tasks that have no result to deliver.
 */
public class UmbraTPoolManager {

    private static final ExecutorService HIDE_POOL = Executors.newSingleThreadExecutor();

    public static void submitHideTask(Runnable task) {
        HIDE_POOL.execute(task);
    }

    public static ExecutorService getPool() {
        return HIDE_POOL;
    }
}
