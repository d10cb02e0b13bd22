package com.milavan.wireless.sdk.router.ticket;

import android.os.Bundle;

/**
 * Told once a route has been handled: found (with the page's result bundle, if any) or lost.
 */
public interface RouteCallback {

    void onResult(Result result);

    class Result {
        private final boolean found;
        private final Bundle bundle;

        public Result(boolean found, Bundle bundle) {
            this.found = found;
            this.bundle = bundle;
        }

        public boolean isFound() {
            return found;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }
}
