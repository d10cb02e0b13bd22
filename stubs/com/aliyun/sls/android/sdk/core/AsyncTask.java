// Stand-in for Aliyun SLS: handle of a running post; waitUntilFinished blocks until the callback ran.
package com.aliyun.sls.android.sdk.core;

import java.util.concurrent.Future;

public class AsyncTask<T> {

    private final Future<T> mFuture;

    public AsyncTask(Future<T> future) {
        mFuture = future;
    }

    public void waitUntilFinished() {
        try {
            mFuture.get();
        } catch (Exception ignored) {
        }
    }
}
