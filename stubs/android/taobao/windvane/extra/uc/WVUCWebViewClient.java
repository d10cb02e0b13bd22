// Stand-in for WindVane SDK: the UC-kernel web view client; keeps the context it was made with.
package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.WebViewClient;

import java.lang.ref.WeakReference;

public class WVUCWebViewClient extends WebViewClient {
    protected WeakReference<Context> mContext;

    public WVUCWebViewClient(Context context) {
        mContext = new WeakReference<>(context);
    }
}
