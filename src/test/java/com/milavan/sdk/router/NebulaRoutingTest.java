package com.milavan.sdk.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.util.H5Util;
import com.milavan.sdk.common.webview.CourierH5View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Routed URLs reach the Nebula H5 container through H5Util. */
@RunWith(RobolectricTestRunner.class)
public class NebulaRoutingTest {

    @Test
    public void httpTargetOpensH5PageWithUaAndTitleBarSetting() {
        H5Service service = H5Util.getH5Service(); // MtopTask gave H5Util the app's config and Phoenix its observer
        // The encoded options value reaches the page unaltered and is what turns the title bar
        // off.
        Phoenix.navigation(RuntimeEnvironment.getApplication(), "https://h5.example/p?__webview_options__=showTitleBar%3DNO").start();

        assertEquals("https://h5.example/p?__webview_options__=showTitleBar%3DNO", service.getTopH5Page().getUrl());
        H5ViewProvider view = (H5ViewProvider) service.getProviderManager().getProvider(H5ViewProvider.class.getName());
        assertFalse(((CourierH5View) view).isShowTitleBar());
        H5UaProvider ua = (H5UaProvider) service.getProviderManager().getProvider(H5UaProvider.class.getName());
        // The UA provider appends a fixed tag, the package name and 2.1.1 to the UA it is given.
        assertEquals("UA BaoGuoXia Android " + RuntimeEnvironment.getApplication().getPackageName() + " 2.1.1", ua.getUa("UA"));
        // SharePlugin takes the share actions but leaves them to the page
        assertNull(service.sendEvent(service.getTopH5Page(), "doShare", null));
    }

    @Test
    public void h5RouteOpensNebulaPage() {
        // The target is encoded into the url parameter and must come out decoded.
        Phoenix.navigation(RuntimeEnvironment.getApplication(), "cp://h5?url=" + Uri.encode("https://h5.example/q")).start();
        assertEquals("https://h5.example/q", H5Util.getH5Service().getTopH5Page().getUrl());
        // Route parameters other than url are appended to the target as a query and re-encoded, so
        // the space becomes %20.
        Phoenix.navigation(RuntimeEnvironment.getApplication(), "cp://h5?url=" + Uri.encode("https://h5.example/q") + "&k=" + Uri.encode("a b")).start();
        assertEquals("https://h5.example/q?k=a%20b", H5Util.getH5Service().getTopH5Page().getUrl());
    }
}
