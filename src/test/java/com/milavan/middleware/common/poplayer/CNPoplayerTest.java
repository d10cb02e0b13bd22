package com.milavan.middleware.common.poplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.poplayer.PopLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The app's start runs CNPoplayer init, and actionPop reaches the pop layer as "poplayer://" events. */
@RunWith(RobolectricTestRunner.class)
public class CNPoplayerTest {

    @Test
    public void actionPopSendsEventWithEncodedParams() {
        CNPoplayer popLayer = CNPoplayer.getInstance();
        assertTrue(WVPluginManager.isRegistered("WVPopLayerManager"));
        assertEquals(CNPoplayerWebView.class, popLayer.getViewTypes().get(0));

        Map<String, String> params = new HashMap<>();
        params.put("from", "push msg");
        popLayer.actionPop("home", params);
        popLayer.actionPop(null);
        popLayer.actionPop("plain");
        ShadowLooper.idleMainLooper();

        // Each app start in this JVM sets the one pop layer up again, so an event may come more than once.
        Set<String> events = new LinkedHashSet<>();
        for (PopLayer.PopEvent e : popLayer.getEvents()) {
            events.add(e.uri + " " + e.param);
        }
        assertEquals("[poplayer://home from=push%20msg, poplayer://plain null]", events.toString());
    }

    @Test
    public void eventBuilderJoinsStagesWithDots() {
        assertEquals("a.c", new CNPoplayer.EventBuilder().append("a").append(null).append("c").build());
    }
}
