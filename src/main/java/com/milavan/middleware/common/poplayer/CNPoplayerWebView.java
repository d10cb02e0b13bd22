package com.milavan.middleware.common.poplayer;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;

/**
 * The web view a pop layer is shown in.
 */
public class CNPoplayerWebView extends WVUCWebView {
    public CNPoplayerWebView(Context context) {
        super(context);
    }
}
