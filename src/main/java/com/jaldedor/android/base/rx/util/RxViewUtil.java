/*
 * Puts a separate wrapper on each non-null view, so every view keeps its own last-click time while
 * all of them share the same listener.
 */
package com.jaldedor.android.base.rx.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that drop repeated taps on the same view within a short window.
 */
public class RxViewUtil {
    private static final long WINDOW_MILLIS = 500;

    public static void setOnClickListener(final View.OnClickListener listener, View[] views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                private long last;

                @Override
                public void onClick(View v) {
                    long now = SystemClock.elapsedRealtime();
                    // A tap passes if it is the first or comes at least 500 ms after the last
                    // accepted tap; rejected taps do not reset the timer, so taps at 1000, 1300
                    // and 1500 ms pass at 1000 and 1500.
                    if (last == 0 || now - last >= WINDOW_MILLIS) {
                        last = now;
                        listener.onClick(v);
                    }
                }
            });
        }
    }
}
