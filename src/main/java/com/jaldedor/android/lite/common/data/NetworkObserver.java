package com.jaldedor.android.lite.common.data;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one network call: the response goes to onResponse, any error to onFailure.
 */
public abstract class NetworkObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onResponse(T response);

    public abstract void onFailure(Throwable e);
}
