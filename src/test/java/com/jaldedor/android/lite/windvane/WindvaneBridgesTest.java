/*
 * Calls each xn bridge the way a page would, through WVUCWebView.callBridge with
 * "bridge.method(json)" text, and checks the WVCallBackContext it returns. A MockWebServer started
 * once per class answers /api/shop paths with a fixed JSON body and 404 for everything else. It is
 * named as the app's server before the application is created. Answers that arrive later are
 * polled while the main looper is idled. The pay-account test signs in against a LocalServer, then
 * points the setting back at the mock server and clears the SDK sessions, because those outlive
 * each test's application.
 */
package com.jaldedor.android.lite.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.ali.user.mobile.base.helper.LoginDataHelper;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.model.LoginParam;
import com.jaldedor.android.lite.common.data.XNHttpServer;
import com.jaldedor.android.lite.windvane.internal.WvConstant;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.taobao.login4android.session.SessionManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.LocalServer;

/** A page's bridge call through the web engine reaches each xn bridge and is answered. */
@RunWith(RobolectricTestRunner.class)
public class WindvaneBridgesTest {
    /**
     * Static because it starts and stops once per class while each test builds a new application
     * and web view.
     */
    private static final MockWebServer server = new MockWebServer();
    private Application app;
    private WVUCWebView webView;

    /** The app reads its server setting at its start: the server is named before the Application is created. */
    @BeforeClass
    public static void startServer() throws Exception {
        // A dispatcher rather than queued responses, because the app's own start also calls this
        // server an unknown number of times; any path outside /api/shop gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/api/shop")
                        ? new MockResponse().setBody("{\"shop\":\"A\"}") : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty(XNHttpServer.SETTING, server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new web view for each test on that test's application.
        webView = new WVUCWebView(app);
    }

    /**
     * Asserts the call failed first, then reads the numeric code under WvConstant.ERROR_CODE from
     * the result JSON.
     */
    private static int errorCode(WVCallBackContext cb) throws Exception {
        assertFalse(cb.isSuccess());
        return new JSONObject(cb.getResultJson()).getInt(WvConstant.ERROR_CODE);
    }

    @Test
    public void netBridgeWithoutNetworkAnswers902() throws Exception {
        // A null active network makes ConnectivityManager report no connection. A well-formed
        // request then gets 902, while a call with no argument gets 900.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(902, errorCode(webView.callBridge("xnNetBridge.request({\"url\":\"/api/x\",\"method\":\"GET\"})")));
        assertEquals(900, errorCode(webView.callBridge("xnNetBridge.request()")));
    }

    @Test
    public void netBridgeSendsRequestToAppServerAndAnswersResponse() throws Exception {
        // The data field is a JSON string inside the JSON argument, hence the double escaping. For
        // a GET it reaches the server as the query parameter id=7.
        WVCallBackContext cb = webView.callBridge("xnNetBridge.request({\"url\":\"/api/shop\",\"data\":\"{\\\"id\\\":\\\"7\\\"}\",\"method\":\"GET\"})");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Requests from the app's start are skipped until one under /api/ arrives.
        while (!request.getPath().startsWith("/api/")) { // the app's own start also calls its server
            request = server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertTrue(request.getPath(), request.getPath().startsWith("/api/shop?") && request.getPath().contains("id=7"));
        // Up to 100 waits of 20 ms, idling the main looper each time so the answer posted there is
        // delivered.
        for (int i = 0; i < 100 && !cb.isAnswered(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The answer is the server's body itself, so "shop" reads "A".
        assertEquals("A", new JSONObject(cb.getResultJson()).getString("shop"));
    }

    @Test
    public void userBridgeStoresAndReadsPageValues() throws Exception {
        // A value set under shopName is read back by passing that key as "name"; the reply carries
        // the value under "name". A call with no argument gets 900.
        assertTrue(webView.callBridge("xnUserBridge.xnUserInfoSet({\"shopName\":\"A店\"})").isSuccess());
        WVCallBackContext cb = webView.callBridge("xnUserBridge.xnUserInfo({\"name\":\"shopName\"})");
        assertTrue(cb.isSuccess());
        assertEquals("A店", new JSONObject(cb.getResultJson()).getString("name"));
        assertEquals(900, errorCode(webView.callBridge("xnUserBridge.xnUserInfo()")));
    }

    @Test
    public void pageBridgeNeedsUrl() throws Exception {
        // openPage without a url gets 900, while exitPage needs no fields.
        assertEquals(900, errorCode(webView.callBridge("xnPageBridge.openPage({})")));
        assertTrue(webView.callBridge("xnPageBridge.exitPage({})").isSuccess());
    }

    @Test
    public void payBridgeAnswersUnpaidAndRejectsMissingPayUrl() throws Exception {
        // The call succeeds once answered, but the resultStatus inside data must not be "9000".
        // Dropping payUrl gives 905.
        WVCallBackContext cb = webView.callBridge("xnPayBridge.xnAlipay({\"payUrl\":\"order=1\"})");
        for (int i = 0; i < 50 && !cb.isAnswered(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(cb.isSuccess());
        assertNotEquals("9000", new JSONObject(cb.getResultJson()).getJSONObject("data").getString("resultStatus"));
        assertEquals(905, errorCode(webView.callBridge("xnPayBridge.xnAlipay({})")));
    }

    @Test
    public void payBridgeAnswersAlipayAccountFromSignIn() throws Exception {
        // Port 0 lets LocalServer take any free port for this one sign-in; processLoginReturnData
        // then stores the login's result in the SDK.
        LocalServer.start(0);
        LoginParam param = new LoginParam();
        param.loginAccount = "13800000002";
        param.loginPassword = "123456";
        LoginDataHelper.processLoginReturnData(true, UserLoginServiceImpl.getInstance().unifyLoginWithPassword(param).returnValue, "");
        LocalServer.stop();
        // The next test's application start reads this setting, so it is pointed back at the mock
        // server.
        System.setProperty(XNHttpServer.SETTING, server.url("/").toString()); // for the next test's start
        // Idling runs work the sign-in posted to the main looper before the bridge is asked.
        ShadowLooper.idleMainLooper();
        JSONObject data = new JSONObject(webView.callBridge("xnPayBridge.bindedAlipayAccount({})").getResultJson()).getJSONObject("data");
        assertEquals("station_b@example.com", data.getString("alipayAccount"));
        assertEquals("2088000000000002", data.getString("alipayId"));
        // the SDK singletons outlive the test's application: sign out for the next test
        CNSessionManager.getInstance().clearSession();
        SessionManager.getInstance(app).clearSessionInfo();
    }

    @Test
    public void authBridgeRejectsMissingAuthUrl() throws Exception {
        // A missing auth url gets 904.
        assertEquals(904, errorCode(webView.callBridge("xnAuthBridge.alipayAuth({})")));
    }

    @Test
    public void systemBridgePostsEventToPages() {
        // A second web view on the same application receives the event: its last evaluated script
        // names "refresh".
        WVUCWebView other = new WVUCWebView(app);
        assertTrue(webView.callBridge("xnSystem.nativePostMsgToJs({\"eventName\":\"refresh\",\"eventData\":\"1\"})").isSuccess());
        String last = other.getEvaluatedScripts().get(other.getEvaluatedScripts().size() - 1);
        assertTrue(last, last.contains("\"refresh\""));
    }

    @Test
    public void scanBridgeAnswersScannedCode() throws Exception {
        WVCallBackContext cb = webView.callBridge("xnScanBridge.xnScan({})");
        // The scan bridge stays unanswered until an activity result carrying resultScanPick
        // reaches the web view; the scanned text then comes back as "code".
        assertFalse(cb.isAnswered());
        webView.onActivityResult(2305, Activity.RESULT_OK, new Intent().putExtra("resultScanPick", "A123"));
        assertEquals("A123", new JSONObject(cb.getResultJson()).getString("code"));
    }
}
