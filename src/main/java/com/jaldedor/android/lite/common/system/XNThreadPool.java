package com.jaldedor.android.lite.common.system;

import java.util.concurrent.Executor;

/**
 * Shared background executor for start-up and general work; runs on the app-init pool of
 * XNThreadPoolFactory.
 */
public class XNThreadPool implements Executor {

    private static final XNThreadPool sInstance = new XNThreadPool();

    public static XNThreadPool getInstance() {
        return sInstance;
    }

    @Override
    public void execute(Runnable command) {
        XNThreadPoolFactory.getAppInitThreadPoolExecutor().execute(command);
    }
}
