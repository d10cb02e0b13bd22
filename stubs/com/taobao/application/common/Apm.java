// Stand-in for Taobao APM: app event listener type (1 foreground to background, 2 background to foreground,
// 50 still in background).
package com.taobao.application.common;

public interface Apm {

    interface OnApmEventListener {
        void onEvent(int event);
    }
}
