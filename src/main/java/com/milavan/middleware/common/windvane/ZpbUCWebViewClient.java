/*
 * Intercepts navigations in the UC-based WindVane WebView and hands login pages to the app's
 * native login. shouldOverrideUrlLoading asks processUrl first. On a login URL, processUrl logs
 * out through a LoginManager class loaded by reflection, stores the page's redirectURL on it and
 * opens the app login screen, and the page itself is not loaded. Every other URL goes to the
 * WindVane default handling. When logging is enabled, seeCookie dumps the cookies for each URL on
 * an RxJava io thread.
 */
package com.milavan.middleware.common.windvane;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.utils.LogUtil;
import com.uc.webview.export.WebView;

import java.lang.reflect.Method;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ZpbUCWebViewClient extends WVUCWebViewClient {
    public ZpbUCWebViewClient(Context context) {
        super(context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtil.d(url);
        // A true result keeps the WebView from loading the URL; the superclass sees only URLs that
        // processUrl did not take over.
        if (processUrl(webView, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        LogUtil.d(url);
        super.onPageStarted(webView, url, favicon);
        // Runs after the superclass has started the page; the cookie dump itself runs
        // asynchronously.
        seeCookie(url);
    }

    private boolean processUrl(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        seeCookie(url);
        LogUtil.d(url);
        boolean isTakeOver = false;
        // Online, only the two listed login addresses match; otherwise any URL containing
        // "login.htm?" matches, so ".../login.htm?redirectURL=x" is taken over but ".../login.htm"
        // with no query is not.
        if(Config.isOnline()){
            if (url.contains("login.example/h5/login.htm")
                    || url.contains("trade-login.example/member/login.htm")
                    ) {
                try {
                    Uri uri = Uri.parse(url);
                    if(!Config.isOnline()) {
                        justForLog(uri);
                    }
                    //接管登录
                    Class loginManager = Class.forName("com.milavan.android.login.activity.LoginManager");
                    Method method = loginManager.getMethod("doLogout");
                    // Passing null as the target means doLogout must be static, and the same holds
                    // for the redirectURL field set below.
                    method.invoke(null);

                    // getQueryParameter returns null when redirectURL is absent, and that null is
                    // stored.
                    String redirectUrl = uri.getQueryParameter("redirectURL");
                    loginManager.getField("redirectURL").set(null, redirectUrl);
                }catch (Exception e){
                    LogUtil.printErr(e);
                }
                // mContext is read through get(), which can return null; then no login screen
                // opens, yet true is still returned and the page stays blocked.
                if(mContext.get() == null){
                }else {
                    XCommonManager.openAppLogin(mContext.get());
                }
                return true;
            }
        }else{
            if (url.contains("login.htm?")) {
                try {
                    Uri uri = Uri.parse(url);
                    // Inside this non-online branch the check always holds, so the parsed URL is
                    // passed to justForLog.
                    if(!Config.isOnline()) {
                        justForLog(uri);
                    }
                    //接管登录
                    Class loginManager = Class.forName("com.milavan.android.login.activity.LoginManager");
                    Method method = loginManager.getMethod("doLogout");
                    method.invoke(null);

                    String redirectUrl = uri.getQueryParameter("redirectURL");
                    loginManager.getField("redirectURL").set(null, redirectUrl);
                }catch (Exception e){
                    LogUtil.printErr(e);
                }
                if(mContext.get() == null){
                }else {
                    XCommonManager.openAppLogin(mContext.get());
                }
                return true;
            }
        }
        // Reached only when no login URL matched, so the result is false.
        return isTakeOver;
    }

    private void seeCookie(final String url){
        if(!Config.showLog()){
            return;
        }
        // dumpCookie runs on an io thread; the subscriber ignores every event.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                dumpCookie(url);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    public void dumpCookie(String url) {
        if (TextUtils.isEmpty(url)) return;
        try {
            LogUtil.d("ZpbWebViewClient see cookie url:" + url);
            // Before Lollipop, CookieSyncManager must be created before CookieManager is used;
            // this step is skipped when the context is gone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && mContext.get()!=null) {
                CookieSyncManager.createInstance(mContext.get());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            // Besides reading cookies, this turns on cookie acceptance for the process-wide
            // CookieManager.
            cookieManager.setAcceptCookie(true);
            String cookie = cookieManager.getCookie(url);
            LogUtil.d("ZpbWebViewClient cookie value:" + cookie);
        } catch (Throwable e) {
            // Any Throwable from the cookie store is logged and then swallowed.
            LogUtil.e("ZpbWebViewClient error ");
            LogUtil.printErr(e);
        }
    }

    private void justForLog(Uri uri){
        if(Config.showLog()){
            // Logs each query parameter name with its value, then each path segment between two
            // marker lines, and only when showLog is on.
            for(String s : uri.getQueryParameterNames()){
                LogUtil.d("name："+s);
                LogUtil.d("parameter："+uri.getQueryParameter(s));

            }
            LogUtil.d("========pathSegment");
            List<String> pathSegments = uri.getPathSegments();
            for (String pathSegment : pathSegments) {
                LogUtil.d(pathSegment);
            }
            LogUtil.d("========pathSegment");
        }
    }


}
