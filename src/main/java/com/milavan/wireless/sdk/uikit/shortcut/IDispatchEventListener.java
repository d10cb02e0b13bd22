package com.milavan.wireless.sdk.uikit.shortcut;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Sees the key and touch events an activity dispatches, before the activity handles them.
 */
public interface IDispatchEventListener {
    boolean dispatchKeyEvent(KeyEvent event);

    boolean dispatchTouchEvent(MotionEvent event);
}
