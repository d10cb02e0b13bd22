package com.milavan.middleware.common.poplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.poplayer.PopLayer;
import com.milavan.sdk.common.util.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** JOBS.md E6: CNPoplayer init and actionPop reach the pop layer as "poplayer://" events. */
@RunWith(RobolectricTestRunner.class)
public class CNPoplayerTest {

    @Test
    public void actionPopSendsEventWithEncodedParams() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.setContext(app);
        CNPoplayer popLayer = new CNPoplayer();
        popLayer.init(app);
        assertTrue(WVPluginManager.isRegistered("WVPopLayerManager"));
        assertEquals(CNPoplayerWebView.class, popLayer.getViewTypes().get(0));

        Map<String, String> params = new HashMap<>();
        params.put("from", "push msg");
        popLayer.actionPop("home", params);
        popLayer.actionPop(null);
        popLayer.actionPop("plain");
        ShadowLooper.idleMainLooper();

        assertEquals(2, popLayer.getEvents().size());
        PopLayer.PopEvent first = popLayer.getEvents().get(0);
        assertEquals("poplayer://home", first.uri);
        assertEquals("from=push%20msg", first.param);
        assertEquals(null, popLayer.getEvents().get(1).param);
    }

    @Test
    public void eventBuilderJoinsStagesWithDots() {
        assertEquals("a.c", new CNPoplayer.EventBuilder().append("a").append(null).append("c").build());
    }
}
