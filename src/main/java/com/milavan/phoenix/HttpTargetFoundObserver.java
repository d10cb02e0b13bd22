package com.milavan.phoenix;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Told when a navigation ends at a web URL instead of an activity.
 */
public abstract class HttpTargetFoundObserver {
    public abstract void onHandleURL(@NonNull Context context, @NonNull String url, @Nullable Integer requestCode);
}
