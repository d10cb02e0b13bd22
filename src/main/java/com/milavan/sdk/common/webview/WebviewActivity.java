/*
 * Shows one web page in a toolbar screen, driven by three Intent extras: the URL, an optional
 * fixed title and a flag that allows the page's own title. onCreate reads the extras and closes
 * the screen when there is no URL; otherwise it configures the WebView and loads the URL. When a
 * page asks to upload a file, the chrome client stores the page's callback in one of two fields
 * and opens a picker. onActivityResult then hands the picked Uri to whichever callback is set and
 * clears both. The view client dismisses the progress dialog on page events and passes URLs with
 * unsupported schemes to the system.
 */
package com.milavan.sdk.common.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.milavan.middleware.common.R;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.util.StringUtil;

import java.io.File;

public class WebviewActivity extends ToolbarActivity {
    public static final String KEY_TITLE =  "title";
    public static final String KEY_URL =  "url";
    public static final String KEY_SHOW_H5_TITLE = "showH5Title";

    private WebView webView;
    private String originUrl;
    private String originTitle;
    private boolean showH5Title;
    File feedImg;

    /**
     * Set by the three single-Uri openFileChooser variants; onActivityResult checks this callback
     * first, so it wins if both are set.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Set by onShowFileChooser and answered with a one-element array, or with null when nothing
     * was picked.
     */
    private ValueCallback<Uri[]> filePathCallbackArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);

        originTitle = getIntent().getStringExtra(KEY_TITLE);
        showH5Title = getIntent().getBooleanExtra(KEY_SHOW_H5_TITLE, true);
        // A non-empty extra title is shown at once and also stops onReceivedTitle from replacing
        // it later.
        if(!TextUtils.isEmpty(originTitle)){
            setTitle(originTitle);
        }
        feedImg = new File(getFilesDir(), "feed-img.jpg");
        originUrl = getIntent().getStringExtra(KEY_URL);

        // Without a URL the screen shows a toast and finishes before the WebView is looked up, so
        // webView stays null on this path.
        if(TextUtils.isEmpty(originUrl)){
            Toast.makeText(this, "页面为空!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // initWebView runs before loadUrl so the settings and both clients already apply to the
        // first load.
        webView = (WebView) findViewById(R.id.webView);
        initWebView();
        webView.loadUrl(originUrl);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_act_webview;
    }

    private void initWebView() {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);

        webView.setWebChromeClient(new WebChromeClient() {
            // None of the openFileChooser overloads carries @Override; each stores the single-Uri
            // callback and starts a chooser under FILECHOOSER_RESULTCODE.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                filePathCallback = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                WebviewActivity.this.startActivityForResult(Intent.createChooser(intent, "选择图片"), FILECHOOSER_RESULTCODE);
            }

            // Unlike the other two overloads, this one asks for any MIME type rather than images
            // only.
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                filePathCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebviewActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                filePathCallback = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                WebviewActivity.this.startActivityForResult(Intent.createChooser(intent, "选择图片"), FILECHOOSER_RESULTCODE);
            }

            // Returning true tells the WebView this client will answer filePathCallbackArray; the
            // answer comes later in onActivityResult.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbackArray,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                WebviewActivity.this.filePathCallbackArray = filePathCallbackArray;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                WebviewActivity.this.startActivityForResult(Intent.createChooser(intent, "选择图片"), FILECHOOSER_RESULTCODE);
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title replaces the toolbar title only when no extra title was given and
                // showH5Title is true, which is its default.
                if(StringUtil.isEmpty(originTitle) && showH5Title){
                    setTitle(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (url.equals(uri.getHost())) {
                    return false;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                super.onPageStarted(view, url, facIcon);
                dismissProgressDialog();
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dismissProgressDialog();

                // For ERROR_UNSUPPORTED_SCHEME the failing URL goes to the system as ACTION_VIEW.
                // NEW_TASK is required because the start comes from the application context. If
                // the start fails, for example because no app matches, the exception is only
                // printed.
                if (ERROR_UNSUPPORTED_SCHEME == errorCode) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        getApplicationContext().startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // By default the super call cancels the load on an SSL error.
                super.onReceivedSslError(view, handler, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Every picker launch uses this one request code, so onActivityResult cannot tell which
     * variant started it.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            try {
                if (filePathCallback != null) {
                    // A cancelled pick or missing data gives null. The callback still receives
                    // that null, so the page's pending file input gets an answer. For example,
                    // RESULT_CANCELED leads to onReceiveValue(null).
                    Uri result = intent == null || resultCode != RESULT_OK ? null
                            : intent.getData();
                    if (result != null){
                        filePathCallback.onReceiveValue(result);
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }


                } else if (filePathCallbackArray != null) {
                    Uri result = intent == null || resultCode != RESULT_OK ? null
                            : intent.getData();

                    if (result != null){
                        filePathCallbackArray.onReceiveValue(new Uri[]{
                                result
                        });
                    } else {
                        filePathCallbackArray.onReceiveValue(null);
                    }

                }
            }catch (Exception e){
                e.printStackTrace();

            }
        }
        // Both callbacks are cleared after every result, even one for another request code, so a
        // stored callback is answered at most once.
        filePathCallback = null;
        filePathCallbackArray = null;
    }
}
