/*
 * Calls TMS bridge methods on a bare WVUCWebView and checks what the plugins registered at app
 * start answer. A CNWebBusinessCallback is then registered so navigator and user calls are
 * forwarded to it in order, and after it is unregistered a navigator call fails.
 */
package com.milavan.middleware.common.hybrid.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's start runs WindvaneManager.init, and page calls reach each TMS plugin. */
@RunWith(RobolectricTestRunner.class)
public class WindvaneManagerTest {

    @Test
    public void pluginsAnswerPageCallsAndDriveTheBusinessCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WVUCWebView webView = new WVUCWebView(app);

        // devicedata answers with a JSON object whose platform is android and whose appVer equals
        // the package versionName.
        WVCallBackContext device = webView.callBridge("TMSDeviceBridge.devicedata({})");
        JSONObject data = new JSONObject(device.getResultJson());
        assertEquals("android", data.getString("platform"));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, data.getString("appVer"));
        assertTrue(webView.callBridge("TMSPrivacyBridge.checkPrivacy({})").isSuccess());
        // checkPermission leaves the call with no answer at all, unlike a call that fails.
        assertFalse(webView.callBridge("TPBridgeCheckHandler.checkPermission({})").isAnswered());
        // An unknown method on a known bridge fails.
        assertFalse(webView.callBridge("TMSUserBridge.unknown({})").isSuccess());

        final List<String> calls = new ArrayList<>();
        WindvaneManager.getInstance().registerCNWebBusinessCallback(new CNWebBusinessCallback() {
            @Override
            public void popWindow() {
                calls.add("pop");
            }

            @Override
            public void setRightNavItem(String title, String titleColor, String icon, String iconUrl) {
                calls.add("right:" + title);
            }

            @Override
            public void setTitleBarVisibility(boolean isVisibale) {
                calls.add("bar:" + isVisibale);
            }
        });
        assertTrue(webView.callBridge("TMSNavigatorHandler.SetRightNavItem({\"title\":\"帮助\"})").isSuccess());
        assertTrue(webView.callBridge("ZPBJSBridgeUtils.setTitleBarVisibility({\"titleBarVisibility\":false})").isSuccess());
        webView.callBridge("TMSUserBridge.popback({})");
        // The three calls reach the callback in the order they were made; popback's own answer is
        // not checked.
        assertEquals("[right:帮助, bar:false, pop]", calls.toString());

        WindvaneManager.getInstance().unRegisterCNWebBusinessCallback();
        // With no callback registered, the navigator call fails.
        assertFalse(webView.callBridge("TMSNavigatorHandler.setTitleBarVisibility({\"titleBarVisibility\":true})").isSuccess());
    }
}
