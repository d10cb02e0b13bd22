/*
 * Calls the phone-number module's getMobileNumber twice around the shared CNSessionManager
 * session. With the session cleared, the answer must be a failure with errorCode NOT_LOGIN. After
 * saving a session whose user info holds a mobile number, that number must come back as
 * "mobileNumber" with result true.
 */
package com.milavan.android.weex.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.SimpleJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The phone-number module answers from the user service the app's start registers. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberModuleTest {

    @Test
    @SuppressWarnings("unchecked")
    public void mobileNumberOfSignedInUserAndNoneWithoutSession() throws Exception {
        WXSDKInstance instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        SimpleJSCallback callback = new SimpleJSCallback("1", "1");

        // The session manager is a singleton, so it is cleared first and nothing left by another
        // test can affect the signed-out case.
        CNSessionManager.getInstance().clearSession();
        instance.callModule("tmsPhoneNumber", "getMobileNumber", callback);
        Map<String, Object> result = (Map<String, Object>) callback.getLastResult();
        assertEquals(false, result.get("result"));
        assertEquals("NOT_LOGIN", result.get("errorCode"));

        CnUserInfo user = new CnUserInfo();
        user.setMobile("13800000001");
        CnFullInfo info = new CnFullInfo();
        info.setCnUserInfo(user);
        CNSessionManager.getInstance().saveSession("sid-1", info);
        // A new callback makes getLastResult reflect only the signed-in call.
        callback = new SimpleJSCallback("1", "2");
        instance.callModule("tmsPhoneNumber", "getMobileNumber", callback);
        result = (Map<String, Object>) callback.getLastResult();
        assertEquals(true, result.get("result"));
        assertEquals("13800000001", result.get("mobileNumber"));
        // Clears the session again so later tests do not see this signed-in user.
        CNSessionManager.getInstance().clearSession();
    }
}
