package com.milavan.phoenix;

import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * The request an interceptor looks at; an interceptor returns it (or a new one) to go on, or
 * abort() to stop the navigation.
 */
public class Chain {
    private final Uri request;
    private final boolean aborted;

    public Chain(@NonNull Uri request) {
        this(request, false);
    }

    private Chain(Uri request, boolean aborted) {
        this.request = request;
        this.aborted = aborted;
    }

    public Uri request() {
        return request;
    }

    public Chain abort() {
        return new Chain(request, true);
    }

    public boolean isAborted() {
        return aborted;
    }
}
