/*
 * Implements every ImageLoadCallback method as a no-op, so a subclass can override only the events
 * it cares about.
 */
package com.jaldedor.android.lite.common.image.callback;

public class SimpleImageLoadCallback implements ImageLoadCallback {
    
    @Override
    public void onSuccess() {
        // Do nothing
    }
    
    @Override
    public void onProgress(long progress, long total) {
        // Do nothing
    }
    
    @Override
    public void onError(Throwable t) {
        // Do nothing
    }
}
