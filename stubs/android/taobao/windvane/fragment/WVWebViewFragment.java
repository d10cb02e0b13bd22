// Stand-in for WindVane SDK: a fragment that shows one system-kernel web view and loads the "url" argument.
package android.taobao.windvane.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;

public class WVWebViewFragment extends Fragment {
    public static final String URL = "url";
    private final Activity activity;
    private WVWebView webView;
    private WVWebViewClient webViewClient;
    private WVWebChromeClient webChromeClient;

    public WVWebViewFragment() {
        this(null);
    }

    public WVWebViewFragment(Activity activity) {
        this.activity = activity;
    }

    public void setWebViewClient(WVWebViewClient client) {
        webViewClient = client;
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }

    public void setWebchormeClient(WVWebChromeClient client) {
        webChromeClient = client;
        if (webView != null) {
            webView.setWebChromeClient(client);
        }
    }

    public WVWebView getWebView() {
        if (webView == null) {
            webView = new WVWebView(activity != null ? activity : getActivity());
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
        }
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WVWebView view = getWebView();
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(URL);
        if (url != null && view.getUrl() == null) {
            view.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
