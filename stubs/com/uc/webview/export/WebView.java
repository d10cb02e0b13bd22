// Stand-in for UC WebView: a view that loads pages (local files and loopback servers only; other hosts fail as
// offline), keeps the history, reports start/progress/title/finish to its clients and keeps the scripts run in it.
package com.uc.webview.export;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebView extends FrameLayout {
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WebSettings settings = new WebSettings();
    private final List<String> history = new ArrayList<>();
    private final List<String> scripts = new ArrayList<>();
    private int index = -1;
    private WebViewClient webViewClient = new WebViewClient();
    private WebChromeClient webChromeClient = new WebChromeClient();
    private String title;
    private String content;
    private int progress;
    private boolean destroyed;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client == null ? new WebViewClient() : client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client == null ? new WebChromeClient() : client;
    }

    public void loadUrl(String url) {
        if (destroyed || url == null) {
            return;
        }
        if (url.startsWith("javascript:")) {
            evaluateJavascript(url.substring("javascript:".length()), null);
            return;
        }
        while (history.size() > index + 1) {
            history.remove(history.size() - 1);
        }
        history.add(url);
        index = history.size() - 1;
        handler.post(() -> load(url));
    }

    /** The page's file input is tapped: the chrome client answers through the callback. */
    public boolean showFileChooser(ValueCallback<Uri[]> callback) {
        return webChromeClient.onShowFileChooser(this, callback, null);
    }

    /** A navigation the page starts itself (a link or location change): the client may take it over first. */
    public void navigate(String url) {
        if (!webViewClient.shouldOverrideUrlLoading(this, url)) {
            loadUrl(url);
        }
    }

    private void load(String url) {
        if (destroyed) {
            return;
        }
        progress = 10;
        title = null;
        content = null;
        webViewClient.onPageStarted(this, url, null);
        webChromeClient.onProgressChanged(this, progress);
        try {
            content = fetch(url);
        } catch (Exception e) {
            progress = 100;
            // Any fetch failure, such as a missing local file or a refused loopback port, is
            // reported as a host-lookup error to both error callbacks, followed by progress 100
            // and page-finished; a real web view reports the actual error code and loads other
            // hosts over the network.
            webViewClient.onReceivedError(this, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED " + e.getMessage(), url);
            webViewClient.onReceivedError(this, new WebResourceRequest(Uri.parse(url), true),
                    new WebResourceError(WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED"));
            webChromeClient.onProgressChanged(this, progress);
            webViewClient.onPageFinished(this, url);
            return;
        }
        Matcher m = TITLE.matcher(content);
        title = m.find() ? m.group(1).trim() : url;
        progress = 100;
        webChromeClient.onProgressChanged(this, progress);
        webChromeClient.onReceivedTitle(this, title);
        webViewClient.onPageFinished(this, url);
    }

    private static String fetch(String url) throws Exception {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        boolean local = "file".equals(scheme) || ("http".equals(scheme) || "https".equals(scheme))
                && ("127.0.0.1".equals(host) || "localhost".equals(host));
        if (!local) {
            throw new java.io.IOException("no network for " + host);
        }
        if ("file".equals(scheme)) {
            return new String(java.nio.file.Files.readAllBytes(new java.io.File(uri.getPath()).toPath()), "UTF-8");
        }
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public String getUrl() {
        return index >= 0 ? history.get(index) : null;
    }

    public String getOriginalUrl() {
        return getUrl();
    }

    public String getTitle() {
        return title;
    }

    /** The page's text as loaded, or null before a load finished. */
    public String getContent() {
        return content;
    }

    public int getProgress() {
        return progress;
    }

    public boolean canGoBack() {
        return index > 0;
    }

    public void goBack() {
        if (canGoBack()) {
            index--;
            String url = history.get(index);
            handler.post(() -> load(url));
        }
    }

    public void reload() {
        String url = getUrl();
        if (url != null && !destroyed) {
            handler.post(() -> load(url));
        }
    }

    /**
     * Does nothing in this stub, so a load already posted to the handler still runs, whereas a
     * real web view stops the current load.
     */
    public void stopLoading() {
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        // The script is only recorded, and the callback gets null at once; a real web view runs
        // the script in the page and passes its result back later.
        scripts.add(script);
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }

    /** Every script evaluated in this view, oldest first. */
    public List<String> getEvaluatedScripts() {
        return scripts;
    }

    public void clearHistory() {
        String current = getUrl();
        history.clear();
        index = -1;
        if (current != null) {
            history.add(current);
            index = 0;
        }
    }

    public void clearCache(boolean includeDiskFiles) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isDestroied() {
        return destroyed;
    }
}
