/*
 * Creates Weex components by their registered tags on a WXSDKInstance over a Robolectric activity,
 * and checks their effects on host views, on the map model and on the events the instance records.
 * returnedValues filters the fired events down to "return" events and collects their "value"
 * entries for the scanner-input tests. Map tests read bounds and markers back from the component's
 * map object. Navigation tests call component methods with a SimpleJSCallback and idle the main
 * looper so that posted answers and events arrive. setUp builds a fresh instance for each test, so
 * fired events never carry over between tests.
 */
package com.milavan.android.weex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.taobao.weex.bridge.SimpleJSCallback;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Map and scanner input components the app's start registers, driven through the Weex engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeexComponentsTest {

    private WXSDKInstance instance;

    @Before
    public void setUp() {
        instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private List<Object> returnedValues() {
        List<Object> values = new ArrayList<>();
        // Values keep the order of the instance's fired-event list; events of any other type are
        // ignored.
        for (WXSDKInstance.FiredEvent e : instance.getFiredEvents()) {
            if ("return".equals(e.type)) {
                values.add(e.data.get("value"));
            }
        }
        return values;
    }

    @Test
    public void scannedTextFiresReturnAndLosesTrailingNewline() {
        EditText input = (EditText) instance.createComponent("tms-scan-input", "in", null, null).getHostView();
        // A trailing newline acts as a scanner's enter. The field must keep only "YT123", and that
        // same text must be fired as a return value.
        input.setText("YT123\n");
        assertEquals("YT123", input.getText().toString());
        assertTrue(returnedValues().contains("YT123"));
    }

    @Test
    public void keyboardModeFiresNoReturn() {
        instance.createComponent("tms-scan-input", "in", null, null);
        // setComponentProp must report the prop as applied. With the soft keyboard allowed, typed
        // text must then fire no return event.
        assertTrue(instance.setComponentProp("in", "showSoftInputWhenFocus", true));
        ((EditText) instance.getComponent("in").getHostView()).setText("typed");
        assertTrue(returnedValues().isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mapShowLatLngBoundsFitsAllPoints() {
        TMSWeexMapViewComponent map = (TMSWeexMapViewComponent) instance.createComponent("weex-amap", "map", null, null);
        SimpleJSCallback callback = new SimpleJSCallback(instance.getInstanceId(), "cb");
        // includePoints are [longitude, latitude] pairs: (120.1, 30.2) and (120.3, 30.1). The
        // shown bounds must therefore have southwest latitude 30.1, the smaller latitude, and
        // northeast longitude 120.3, the larger longitude, so both points fit.
        instance.callComponentMethod("map", "showLatLngBounds",
                JSON.parseObject("{\"padding\":10,\"includePoints\":[[120.1,30.2],[120.3,30.1]]}"), callback);

        assertEquals(true, ((Map<String, Object>) callback.getLastResult()).get("result"));
        LatLngBounds bounds = map.getMapView().getMap().getShownBounds();
        assertEquals(30.1, bounds.southwest.latitude, 1e-9);
        assertEquals(120.3, bounds.northeast.longitude, 1e-9);
    }

    @Test
    public void markerOnMapTakesItsPosition() {
        TMSWeexMapViewComponent map = (TMSWeexMapViewComponent) instance.createComponent("weex-amap", "map", null, null);
        // A marker created with the map as its parent is added to the map. Its [120.1, 30.2]
        // position uses the same longitude-first order, giving latitude 30.2.
        instance.createComponent("weex-amap-marker", "m", map, JSON.parseObject("{\"position\":[120.1,30.2],\"title\":\"A\"}"));
        LatLng position = map.getMapView().getMap().getMarkers().get(0).getOptions().getPosition();
        assertEquals(30.2, position.latitude, 1e-9);
        assertEquals(120.1, position.longitude, 1e-9);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void naviCalculatesRouteAndFiresSuccessEvent() {
        instance.createComponent("weex-amap-navi", "navi", null, null);
        SimpleJSCallback callback = new SimpleJSCallback(instance.getInstanceId(), "cb");
        // Start and end points are "longitude,latitude" strings. The callback answer is checked
        // for success, and the route-success event is looked for among all fired events once the
        // main looper has been idled.
        instance.callComponentMethod("navi", "startCalculate",
                JSON.parseObject("{\"routeType\":3,\"startList\":[\"120.1,30.2\"],\"endList\":[\"120.2,30.2\"]}"), callback);
        ShadowLooper.idleMainLooper();

        assertEquals(true, ((Map<String, Object>) callback.getLastResult()).get("result"));
        boolean routed = false;
        for (WXSDKInstance.FiredEvent e : instance.getFiredEvents()) {
            routed |= "onCalculateRouteSuccess".equals(e.type);
        }
        assertTrue(routed);
    }

    @Test
    public void naviPointIconLoadsWithoutError() throws Exception {
        instance.createComponent("weex-amap-navi", "navi", null, null);
        File icon = new File(RuntimeEnvironment.getApplication().getFilesDir(), "start.png");
        // Writes a real 4x4 PNG into app storage so the icon's file URI points at a decodable
        // image.
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final List<Throwable> errors = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Errors thrown on other threads would not fail the test directly, so a default handler
        // collects them instead.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
        try {
            instance.callComponentMethod("navi", "setNaviIcons", JSON.parseObject("{\"startPoint\":\"" + Uri.fromFile(icon) + "\"}"),
                    new SimpleJSCallback(instance.getInstanceId(), "cb"));
            // Polls for up to 20 rounds of 50 ms, about one second, idling the main looper each
            // round, and stops early once any error has been caught.
            for (int i = 0; i < 20 && errors.isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // The previous handler is restored even when the call throws, so later tests run with
            // the usual handling.
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertTrue(errors.toString(), errors.isEmpty());
    }
}
