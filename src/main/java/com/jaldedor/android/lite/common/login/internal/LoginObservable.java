package com.jaldedor.android.lite.common.login.internal;

import android.database.Observable;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public class LoginObservable<T extends InnerObserver>
        extends Observable<T> {

    public LoginObservable() {
    }

    public boolean hasObservers() {
        return !this.mObservers.isEmpty();
    }

    /**
     * Returns the backing list itself, not a copy, so changes to it change who is registered.
     */
    public ArrayList<T> getObserverList() {
        return this.mObservers;
    }

    private boolean contains(@NonNull T observer) {
        return this.mObservers.contains(observer);
    }

    /**
     * Register a Observer to receive events from the Observable
     *
     * @param observer The Observer instance to register.
     * @throws IllegalArgumentException the observer is null.
     */
    @Override
    public void registerObserver(@NonNull T observer) {
        // 防止重复添加 observer
        if (!contains(observer)) {
            super.registerObserver(observer);
        }
    }

    @Override
    public void unregisterObserver(@NonNull T tObserver) {
        // An unknown observer is ignored here, so the base class's IllegalStateException is never
        // reached.
        if (contains(tObserver)) {
            super.unregisterObserver(tObserver);
        }
    }
}
