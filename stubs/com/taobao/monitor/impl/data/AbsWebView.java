// Stand-in for Taobao APM: tells the APM which views are web views and how far they have loaded.
package com.taobao.monitor.impl.data;

import android.view.View;

public abstract class AbsWebView {
    public abstract boolean isWebView(View view);

    public abstract int getProgress(View webView);
}
