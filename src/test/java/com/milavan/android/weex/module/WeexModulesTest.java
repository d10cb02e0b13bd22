/*
 * Calls the app's Weex modules by name through a WXSDKInstance built on a Robolectric activity.
 * Answers are checked either as values returned from callModule or as results recorded on the
 * callback field. JUnit creates a new test object for each test, so that callback holds only the
 * current test's answers. Tests whose answer depends on a location fix, a route search or an
 * event-bus post idle the main looper before reading the callback. The failing mtop call also
 * polls with sleeps until its answer is recorded.
 */
package com.milavan.android.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.milavan.middleware.common.entity.msg.RawMsg;
import com.milavan.middleware.common.utils.EventHelper;
import com.milavan.wireless.sdk.router.Router;
import com.milavan.wireless.sdk.router.hook.Hook;
import com.alibaba.android.arouter.facade.Postcard;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.SimpleJSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** TMS modules the app's start registers, called through the Weex engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {

    private WXSDKInstance instance;
    private final SimpleJSCallback callback = new SimpleJSCallback("1", "cb");

    @Before
    public void setUp() {
        instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void systemModuleReturnsLocaleLanguageAndCountry() {
        // With the default locale set to CHINA, getLanguage must return "zh" and getCountry "CN".
        Locale.setDefault(Locale.CHINA);
        assertEquals("zh", instance.callModule("tmsSystem", "getLanguage"));
        assertEquals("CN", instance.callModule("tmsSystem", "getCountry"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void configModuleAnswersBothTimes() {
        // Only the presence of both time keys is checked, since their values depend on the clock.
        instance.callModule("tmsConfig", "getTime", callback);
        Map<String, Object> result = (Map<String, Object>) callback.getLastResult();
        assertEquals(true, result.get("result"));
        assertTrue(result.containsKey("systemTime"));
        assertTrue(result.containsKey("serverTime"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void closeSoftInputWithoutFocusReportsFalse() {
        // A freshly built activity has no focused input, so closing the keyboard must report
        // false.
        instance.callModule("tmsSoftKeyboard", "closeSoftInput", callback);
        assertEquals(false, ((Map<String, Object>) callback.getLastResult()).get("result"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mtopSendWithoutApiAnswersMissArguments() {
        // The request JSON carries a version but no "api", which must be answered with success
        // false and errorCode "miss_arguments".
        instance.callModule("mtop", "send", "{\"v\":\"1.0\"}", callback);
        Map<String, Object> result = (Map<String, Object>) callback.getLastResult();
        assertEquals(false, result.get("success"));
        assertEquals("miss_arguments", result.get("errorCode"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locationAnswersWithTheDeviceFix() {
        // Location permissions are granted on the shadow application before the module asks for
        // updates.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        instance.callModule("tmsMap", "location", callback);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(1000L);
        // The fix is delivered through the shadow LocationManager, and the main looper is then
        // idled so the module's answer reaches the callback. The answer must carry latitude 30.25.
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        Map<String, Object> result = (Map<String, Object>) callback.getLastResult();
        assertEquals(true, result.get("result"));
        assertEquals(30.25, ((JSONObject) result.get("location")).getDoubleValue("latitude"), 1e-9);
    }

    @Test
    public void keptLocationGetsEachFixOnce() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // keepAlive with tag "t" keeps listening after the first fix, until stopLocation is called
        // with the same tag.
        instance.callModule("tmsMap", "startLocation", JSON.parseObject("{\"keepAlive\":true,\"tag\":\"t\"}"), callback);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setTime(1000L);
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // The stop call uses its own callback so that its answer is not counted. The kept request
        // must have answered exactly once for the single fix.
        instance.callModule("tmsMap", "stopLocation", JSON.parseObject("{\"tag\":\"t\"}"), new SimpleJSCallback("1", "stop"));

        assertEquals(1, callback.getResults().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void walkRouteSearchAnswersRouteData() {
        // Walking route (routeType 3) from latitude 30.0 to 30.01 at the same longitude. 0.01
        // degree of latitude is about 1112 m (0.01 × 111.2 km), so the first path's distance is
        // checked within 2 m, and errorCode must be 1000.
        instance.callModule("tmsMap", "routeSearch", JSON.parseObject(
                "{\"startPoint\":{\"lat\":30.0,\"lng\":120.0},\"endPoint\":{\"lat\":30.01,\"lng\":120.0},\"routeType\":3}"),
                callback);
        ShadowLooper.idleMainLooper();

        Map<String, Object> result = (Map<String, Object>) callback.getLastResult();
        assertEquals(1000, result.get("errorCode"));
        float metres = ((JSONObject) result.get("routeData")).getJSONArray("paths").getJSONObject(0).getFloatValue("distance");
        assertEquals(1112f, metres, 2f);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void driveRouteSearchWithoutAvoidPolygonsAnswersRouteData() {
        // Driving route (routeType 2) over the same points with no avoid polygons in the request;
        // it only needs to answer with errorCode 1000.
        instance.callModule("tmsMap", "routeSearch", JSON.parseObject(
                "{\"startPoint\":{\"lat\":30.0,\"lng\":120.0},\"endPoint\":{\"lat\":30.01,\"lng\":120.0},\"routeType\":2}"),
                callback);
        ShadowLooper.idleMainLooper();

        assertEquals(1000, ((Map<String, Object>) callback.getLastResult()).get("errorCode"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mtopSendFailureAnswersTheScript() throws Exception {
        instance.callModule("mtop", "send", "{\"api\":\"mtop.jaldedor.no.such.api\"}", callback);
        // Polls for up to 200 rounds of 50 ms, about 10 seconds, idling the main looper each
        // round, and stops as soon as any result is recorded.
        for (int i = 0; i < 200 && callback.getResults().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(false, ((Map<String, Object>) callback.getLastResult()).get("success"));
    }

    @Test
    public void registeredUserModuleAnswersThroughTheTmsAdapter() {
        instance.callModule("user", "getSelectDistCenter", callback);
        // Only checks that the user module answers exactly once.
        assertEquals(1, callback.getResults().size());
    }

    @Test
    public void navigatorPushOpensWeexUrlThroughHybridHelper() {
        final List<Postcard> routed = new ArrayList<>();
        // A dynamic hook on "/hybrid/weex" records every postcard routed there.
        Router.getInstance().addDynamicHook(new Hook("/hybrid/weex") {
            @Override
            public void hook(Postcard postcard) {
                routed.add(postcard);
            }
        });
        // Pushing a weex URL must answer "WX_SUCCESS" and route one postcard whose "url" extra is
        // the pushed URL.
        instance.callModule("navigator", "push", "{\"url\":\"tms://weex?wx_url=a.js\"}", callback);
        assertEquals("WX_SUCCESS", callback.getLastResult());
        assertEquals("tms://weex?wx_url=a.js", routed.get(0).getExtras().getString("url"));
    }

    @Test
    public void agooMessageBecomesGlobalEvent() {
        // observeMsg subscribes the module. The posted RawMsg reaches it once the main looper is
        // idled.
        instance.callModule("tmsAgooPush", "observeMsg");
        EventHelper.getInstance().post(new RawMsg("{\"id\":1}"));
        ShadowLooper.idleMainLooper();

        boolean seen = false;
        for (WXSDKInstance.FiredEvent e : instance.getFiredEvents()) {
            // The event carries the message serialized as JSON in "agooMsgJson", and reading it
            // back with Gson must give the original msgRaw.
            seen |= "onReceivedAgooMsg".equals(e.type)
                    && new Gson().fromJson((String) e.data.get("agooMsgJson"), RawMsg.class).msgRaw.equals("{\"id\":1}");
        }
        assertTrue(seen);
    }
}
