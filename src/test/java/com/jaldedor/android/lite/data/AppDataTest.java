/*
 * Sends AppData.queryHomeRoute through DataClient to a LocalServer on port 18765. Before each test
 * the server starts and the cached API and Retrofit statics are nulled by reflection, so the app
 * builds its clients against this server. signIn posts the login form with a plain OkHttp client
 * to obtain a sid, which a test may store as the CN session. queryHomeRoute subscribes, then polls
 * while idling the main looper until a response or error arrives. Each test ends by clearing the
 * session and stopping the server.
 */
package com.jaldedor.android.lite.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.lite.common.data.DataClient;
import com.jaldedor.android.lite.common.data.NetworkObserver;
import com.jaldedor.android.lite.common.data.XNHttpServer;
import com.jaldedor.android.lite.common.data.response.BaseResponse;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.LocalServer;

/** AppData.queryHomeRoute through DataClient (signed headers, session) to the server. */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    /** The app reads its server setting at its start: the server is named before the Application is created. */
    @BeforeClass
    public static void pointAtServer() {
        // Must name the same port that setUp passes to LocalServer.start; changing only one leaves
        // the app calling a port nothing listens on.
        System.setProperty(XNHttpServer.SETTING, "http://127.0.0.1:18765/");
    }

    @Before
    public void setUp() throws Exception {
        LocalServer.start(18765);
        // DataClient and AppData keep the client built for an earlier test's server: drop it.
        for (Field cached : new Field[]{AppData.class.getDeclaredField("APP_API"),
                DataClient.class.getDeclaredField("sRetrofit")}) {
            // setAccessible allows writing the fields whatever their access, and the null receiver
            // addresses them as static fields.
            cached.setAccessible(true);
            cached.set(null, null);
        }
    }

    @After
    public void tearDown() {
        // The session manager is reached through getInstance, so a session saved in one test would
        // otherwise still be present in the signed-out test.
        CNSessionManager.getInstance().clearSession();
        LocalServer.stop();
    }

    private static String signIn(String loginId) throws Exception {
        // Goes around DataClient on purpose: only the sid from data.sid in the JSON reply is
        // needed.
        Request request = new Request.Builder().url(XNHttpServer.XN_SERVER_HTTP_BASIC + "member/login")
                .post(new FormBody.Builder().add("loginId", loginId).add("password", "123456").build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JSON.parseObject(body).getJSONObject("data").getString("sid");
    }

    private static BaseResponse<JSONObject> queryHomeRoute() throws Exception {
        // Holds either the BaseResponse or the Throwable, whichever callback fires first; the
        // polling loop reads it from the test thread.
        AtomicReference<Object> result = new AtomicReference<>();
        AppData.queryHomeRoute(new HashMap<>()).subscribe(new NetworkObserver<BaseResponse<JSONObject>>() {
            @Override
            public void onResponse(BaseResponse<JSONObject> response) {
                result.set(response);
            }

            @Override
            public void onFailure(Throwable e) {
                result.set(e);
            }
        });
        // At most 200 passes of 50 ms, about 10 s. Each pass idles the main looper so that
        // callbacks posted there can run.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failure is rethrown with its cause, so the test report shows the network error rather
        // than a bare type mismatch.
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        // After a timeout the reference is still null and instanceof is false, so this assertion
        // is what fails.
        assertTrue(result.get() instanceof BaseResponse);
        @SuppressWarnings("unchecked")
        BaseResponse<JSONObject> response = (BaseResponse<JSONObject>) result.get();
        return response;
    }

    @Test
    public void homeRouteOfSignedInUser() throws Exception {
        // The server's sid is stored with a "cn" prefix, the same shape the login page's callback
        // yields in LoginPagesTest.
        CNSessionManager.getInstance().saveSession("cn" + signIn("13800000002"), new CnFullInfo());
        for (int i = 0; i < 2; i++) { // the second answer shows that the server's data stayed as it was
            BaseResponse<JSONObject> response = queryHomeRoute();
            assertTrue(response.getErrorMsg(), response.isSuccess());
            assertEquals("Station B", response.getData().getString("stationName"));
            // The route URL is absolute on the test server, built from LocalServer.baseUrl.
            assertEquals(LocalServer.baseUrl() + "jaldedor-web/xn-h5-settle/index.html", response.getData().getString("routeUrl"));
        }
    }

    @Test
    public void signedOutRequestCarriesTheAppHeaders() throws Exception {
        // signed and with its headers, the request is refused for the missing session (not XNN-7001)
        assertEquals("XNU-1001", queryHomeRoute().getErrorCode());
    }
}
