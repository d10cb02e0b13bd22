/*
 * Sends requests through CNMtopNetwork to a LocalServer that is started before and stopped after
 * each test. send turns the asynchronous listener into a blocking call. The tests check a
 * successful round trip, including which params reached the server, the onFail path for an unknown
 * api, and that a cached request returns the same answer once the server is down.
 */
package com.milavan.bgx.mtop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.lite.task.mtop.XNMtopConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import server.LocalServer;

/** An mtop request goes through CNMtopNetwork, as MtopTask starts it, to the gateway and back. */
@RunWith(RobolectricTestRunner.class)
public class MtopTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start(0);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Builds a version 1.0 request with data siteId=10001 and waits up to 10 seconds for either
     * listener method; a timeout fails the assertion. The result is ["ok", body] on success or
     * ["fail", api, errorCode] on failure.
     */
    private static String[] send(String api, boolean cache) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String[]> result = new AtomicReference<>();
        CNMtopRequest request = new CNMtopRequest.Builder().setApi(api).setVersion("1.0")
                .setDataParam(Collections.singletonMap("siteId", "10001")).build();
        new CNMtopNetwork().send(RuntimeEnvironment.getApplication(), request, new ICNNetWorkResultListener<String>() {
            public void onSuccess(String data) {
                result.set(new String[]{"ok", data});
                done.countDown();
            }

            public void onFail(String apiName, String errorCode, String errorMsg) {
                result.set(new String[]{"fail", apiName, errorCode});
                done.countDown();
            }
        }, cache);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void requestRoundTripMergesPublicParams() throws Exception {
        // The app's XNMtopUserInfoProvider gives no public params: a provider of the test's own shows the merge.
        Map<String, String> userInfo = new HashMap<>();
        userInfo.put("siteId", "public");
        userInfo.put("userId", "2200000001");
        // init installs a provider returning this test's map before send, so the request carries
        // siteId "public" and userId as public params.
        CNMtopNetwork.init(RuntimeEnvironment.getApplication(), () -> userInfo, null, new XNMtopConfig());
        String[] result = send("mtop.jaldedor.station.query", false);
        assertEquals("ok", result[0]);
        JSONObject data = JSON.parseObject(result[1]).getJSONObject("data");
        assertEquals("Station A", data.getString("stationName"));
        // The server's answer echoes the params it received under data.request.
        JSONObject sent = data.getJSONObject("request");
        assertNotNull(sent);
        // request data wins over the public params on the same key; the rest of them are added
        assertEquals("10001", sent.getString("siteId"));
        assertEquals("2200000001", sent.getString("userId"));
    }

    @Test
    public void unknownApiReachesOnFail() throws Exception {
        String[] result = send("mtop.jaldedor.no.such.api", false);
        assertEquals("fail", result[0]);
        assertEquals("mtop.jaldedor.no.such.api", result[1]);
        assertEquals("FAIL_SYS_API_NOT_FOUNDED", result[2]);
    }

    @Test
    public void failedCachedRequestReturnsCachedAnswer() throws Exception {
        // The first cached call succeeds with the server up. After the server stops, the second
        // cached call must return an array equal to the first.
        String[] answer = send("mtop.jaldedor.station.query", true);
        LocalServer.stop();
        assertArrayEquals(answer, send("mtop.jaldedor.station.query", true));
    }
}
