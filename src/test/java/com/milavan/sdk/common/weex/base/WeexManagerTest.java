/*
 * Calls the top and CNNavigator modules through WXSDKInstance and checks what they do to the
 * hosting activity. handleResult must finish a WXContainerActivity with RESULT_OK, copying the
 * page's data fields into the result intent when they are present. popWithParams without a URL
 * finishes the host and leaves the data with Otto. pushWithCallback to a weex route starts a
 * WXContainerActivity whose url is the decoded inner page address.
 */
package com.milavan.sdk.common.weex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.milavan.sdk.common.weex.model.CNWXPopParameter;
import com.milavan.sdk.common.weex.model.CNWXPushParameter;
import com.milavan.sdk.router.Otto;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.SimpleJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** Modules the app's start registers through WeexManager, called from a page hosted by WXContainerActivity. */
@RunWith(RobolectricTestRunner.class)
public class WeexManagerTest {

    @Test
    public void topHandleResultFinishesContainerWithPageData() {
        // The page URL is encoded into the route's url parameter, so its own query travels along
        // as part of a single value.
        Intent start = new Intent(Intent.ACTION_VIEW,
                Uri.parse("cainiao://weex?url=" + Uri.encode("http://127.0.0.1/page.js?bizSessionType=person")));
        WXContainerActivity activity = Robolectric.buildActivity(WXContainerActivity.class, start).setup().get();
        // The inner page URL's bizSessionType query becomes the container's session type.
        assertEquals("person", activity.getSessionType());

        WXSDKInstance page = new WXSDKInstance(activity);
        // Each field under data is expected back as a string extra of the same name on the result
        // intent, which is why orderId reads 42 below.
        page.callModule("top", "handleResult", "{\"api\":\"7\",\"data\":{\"orderId\":\"42\"}}",
                new SimpleJSCallback("1", "cb"));

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("42", shadow.getResultIntent().getStringExtra("orderId"));
    }

    @Test
    public void topHandleResultWithoutDataStillFinishesContainer() {
        // Without a data field the container still finishes with RESULT_OK; it just has no extras
        // to copy.
        WXContainerActivity activity = Robolectric.buildActivity(WXContainerActivity.class).setup().get();
        new WXSDKInstance(activity).callModule("top", "handleResult", "{\"api\":\"7\"}",
                new SimpleJSCallback("1", "cb"));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void popWithParamsWithoutUrlPopsWithTheData() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CNWXPopParameter param = new CNWXPopParameter();
        param.data = "{\"orderId\":\"42\"}";
        // A parameter with data but no url is a plain pop: the host finishes, and the raw data
        // string is kept for Otto.getPopResult.
        new WXSDKInstance(host).callModule("CNNavigator", "popWithParams", param);

        assertTrue(host.isFinishing());
        // The data string comes back unchanged, not parsed into fields.
        assertEquals("{\"orderId\":\"42\"}", Otto.getPopResult());
    }

    @Test
    public void pushToWeexRouteOpensContainerWithTheUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CNWXPushParameter param = new CNWXPushParameter();
        param.url = "cp://weex?url=" + Uri.encode("http://127.0.0.1/list.js");
        SimpleJSCallback callback = new SimpleJSCallback("1", "cb");
        new WXSDKInstance(host).callModule("CNNavigator", "pushWithCallback", param, callback);

        // The callback reports success as soon as the push is made, before the started activity is
        // built.
        assertEquals(true, ((Map<?, ?>) callback.getLastResult()).get("success"));
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        // The started intent is replayed into a real container build to check that the container
        // decodes the url parameter back to the plain address.
        WXContainerActivity page = Robolectric.buildActivity(WXContainerActivity.class, started).setup().get();
        assertEquals("http://127.0.0.1/list.js", page.url);
    }
}
