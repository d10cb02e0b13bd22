/*
 * Checks that TOP requests reach a local server and come back parsed, on both success and error. A
 * local server is started before each test and stopped after it. Each test builds a request
 * parameter and passes it to send. send calls TopManager.sendAsync and keeps the main looper
 * running until the callback fires, then returns either the parsed data or the failure code. One
 * test also signs a user in through CNSessionManager, which is shared state, so it clears the
 * session again before asserting.
 */
package com.milavan.bgx.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.bgx.protocol.Action;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.sdk.top.model.ApiParam;
import com.milavan.sdk.user.api.ApiBaseParam;
import com.milavan.sdk.user.api.face.FaceAuthTokenRequest;
import com.milavan.sdk.user.api.face.FaceAuthTokenResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import server.LocalServer;

/** A TOP request is signed, sent through TopManager (as MtopTask starts it) to the router and parsed. */
@RunWith(RobolectricTestRunner.class)
public class TopTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start(0);
    }

    @After
    public void tearDown() {
        // Stopped after every test, even a failed one, so the next test's start begins from a
        // stopped server.
        LocalServer.stop();
    }

    /**
     * Returns {data} on success or {null, code} on failure, so callers read index 0 for a parsed
     * response and index 1 for an error code.
     */
    private static <T> Object[] send(ApiParam<T> param) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object[]> result = new AtomicReference<>();
        TopManager.sendAsync(param, new Action<T>() {
            public void onAction(T data) {
                result.set(new Object[]{data});
                done.countDown();
            }

            public void onFail(String code, String msg) {
                result.set(new Object[]{null, code});
                done.countDown();
            }
        });
        // Waits at most 200 rounds of 50 ms, about 10 s. Each round idles the paused main looper
        // so callbacks posted there can run. The loop ends as soon as the latch reaches zero.
        for (int i = 0; i < 200 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if neither callback ran, instead of returning an empty result to the caller.
        assertEquals(0, done.getCount());
        return result.get();
    }

    @Test
    public void faceAuthTokenRoundTrip() throws Exception {
        Object[] result = send(new FaceAuthTokenRequest());
        assertEquals("face-token-1", ((FaceAuthTokenResponse) result[0]).token);
    }

    /** MtopTask sets the user info provider: a signed-in user's request carries the user. */
    @Test
    public void signedInUserRequestCarriesUserId() throws Exception {
        CnUserInfo user = new CnUserInfo();
        user.setCnAccountId(42L);
        CnFullInfo info = new CnFullInfo();
        info.setCnUserInfo(user);
        // The session must be saved before sending so the request is filled from the signed-in
        // user.
        CNSessionManager.getInstance().saveSession("sid-42", info);
        FaceAuthTokenRequest request = new FaceAuthTokenRequest();
        assertEquals("face-token-1", ((FaceAuthTokenResponse) send(request)[0]).token);
        // Cleared before the assertions, so a failing assert does not leave the user signed in for
        // later tests.
        CNSessionManager.getInstance().clearSession();
        // The fields are read from the request object after sending. Account id 42L appears as the
        // string "42", and the saved session id appears as session_code.
        assertEquals("42", request.user_id);
        assertEquals("sid-42", request.session_code);
    }

    @Test
    public void topErrorReportsSubCode() throws Exception {
        // Builds an anonymous request whose only change is an unknown method name, so the server
        // answers with an error instead of a token.
        Object[] result = send(new ApiBaseParam<FaceAuthTokenResponse>() {
            @Override
            public String methodName() {
                return "milavan.member.no.such.method";
            }
        });
        // The sub code, not a generic failure, arrives as onFail's code at index 1.
        assertEquals("isv.method-not-exist", result[1]);
    }
}
