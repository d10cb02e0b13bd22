/*
 * A step that may rewrite or abort a navigation's request before routing.
 */
package com.milavan.phoenix;

import android.support.annotation.NonNull;

public interface Interceptor {
    @NonNull
    Chain intercept(@NonNull Chain chain);
}
