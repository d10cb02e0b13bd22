package com.milavan.android.weex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLngBounds;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.SimpleJSCallback;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** JOBS.md F14, F15: map and scanner input components created and driven through the Weex engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeexComponentsTest {

    private WXSDKInstance instance;

    @Before
    public void setUp() throws Exception {
        WXSDKEngine.registerComponent("tms-scan-input", TMSWeexScanInputComponent.class);
        WXSDKEngine.registerComponent("weex-amap", TMSWeexMapViewComponent.class);
        WXSDKEngine.registerComponent("tms-amap-navi", TMSWeexMapNaviComponent.class);
        instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private List<Object> returnedValues() {
        List<Object> values = new ArrayList<>();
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
        input.setText("YT123\n");
        assertEquals("YT123", input.getText().toString());
        assertTrue(returnedValues().contains("YT123"));
    }

    @Test
    public void keyboardModeFiresNoReturn() {
        instance.createComponent("tms-scan-input", "in", null, null);
        assertTrue(instance.setComponentProp("in", "showSoftInputWhenFocus", true));
        ((EditText) instance.getComponent("in").getHostView()).setText("typed");
        assertTrue(returnedValues().isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mapShowLatLngBoundsFitsAllPoints() {
        TMSWeexMapViewComponent map = (TMSWeexMapViewComponent) instance.createComponent("weex-amap", "map", null, null);
        SimpleJSCallback callback = new SimpleJSCallback(instance.getInstanceId(), "cb");
        instance.callComponentMethod("map", "showLatLngBounds",
                JSON.parseObject("{\"padding\":10,\"includePoints\":[[120.1,30.2],[120.3,30.1]]}"), callback);

        assertEquals(true, ((Map<String, Object>) callback.getLastResult()).get("result"));
        LatLngBounds bounds = map.getMapView().getMap().getShownBounds();
        assertEquals(30.1, bounds.southwest.latitude, 1e-9);
        assertEquals(120.3, bounds.northeast.longitude, 1e-9);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void naviCalculatesRouteAndFiresSuccessEvent() {
        instance.createComponent("tms-amap-navi", "navi", null, null);
        SimpleJSCallback callback = new SimpleJSCallback(instance.getInstanceId(), "cb");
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
}
