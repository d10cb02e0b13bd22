/*
 * Meant for compose on an Observable chain: it moves the subscription work onto an executor and
 * the results onto the Android main thread.
 */
package com.jaldedor.android.base.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * Subscribes upstream on the given executor and delivers results on the main thread.
 */
public class SchedulerTransformer<T> implements ObservableTransformer<T, T> {

    private final Executor executor;

    public SchedulerTransformer(Executor executor) {
        this.executor = executor;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Schedulers.from wraps the executor on each apply. observeOn moves the downstream
        // operators and subscribers to the main thread, so only upstream work runs on the
        // executor.
        return upstream.subscribeOn(Schedulers.from(executor))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
