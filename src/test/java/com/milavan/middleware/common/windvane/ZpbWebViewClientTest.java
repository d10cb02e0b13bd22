/*
 * Loads a page into a WVUCWebView using ZpbUCWebViewClient, then navigates twice. The login page
 * must be blocked and answered with the logout broadcast, while an ordinary page must load.
 */
package com.milavan.middleware.common.windvane;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The H5 container's UC client takes over the web login page and asks the app to log in. */
@RunWith(RobolectricTestRunner.class)
public class ZpbWebViewClientTest {

    @Test
    public void loginPageIsTakenOverOtherPagesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        WVUCWebView webView = new WVUCWebView(app);
        webView.setWebViewClient(new ZpbUCWebViewClient(app));
        // A first page loads normally, so there is a URL to stay on when the login page is
        // blocked.
        webView.loadUrl("http://127.0.0.1/a");
        ShadowLooper.idleMainLooper();

        // The login path differs with Config.isOnline, so the test picks the one that matches the
        // current environment.
        webView.navigate(Config.isOnline() ? "https://login.example/h5/login.htm?redirectURL=x"
                : "https://login.example/login.htm?redirectURL=x");
        // The URL is still the first page, which shows the login navigation did not go through.
        assertEquals("http://127.0.0.1/a", webView.getUrl());
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // The last broadcast sent must be ACTION_LOGOUT, the app's cue to log in again.
        assertEquals(XCommonManager.ACTION_LOGOUT, sent.get(sent.size() - 1).getAction());

        webView.navigate("http://127.0.0.1/b");
        assertEquals("http://127.0.0.1/b", webView.getUrl());
    }
}
