/*
 * Robolectric tests that check the ZCache hookups end to end: a Datalab DOWNLOAD dispatch and APM
 * events must show up in ZCacheManager, and a bridge call from a page must reach the WVLogTool
 * plugin.
 */
package com.taobao.andorid.zcache_intelligent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.alibaba.emas.datalab.DatalabBizType;
import com.alibaba.emas.datalab.DatalabService;
import com.alibaba.emas.datalab.stage.DatalabDownload;
import com.alibaba.emas.datalab.stage.Stage;
import com.taobao.application.common.ApmManager;
import com.taobao.zcache.ZCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/** Predicted downloads reach ZCache; app background/foreground reach ZCache; the WVLogTool plugin answers. */
@RunWith(RobolectricTestRunner.class)
public class ZCacheTest {

    @Test
    public void predictionDownloadsAndAppStateReachZCache() {
        DatalabDownload download = new DatalabDownload();
        download.downloadList = new HashSet<>(Arrays.asList("appA", "appB"));

        // This one dispatch is expected both to trigger ZIntelligent and to hand the two app names
        // to ZCacheManager as they are.
        DatalabService.getInstance().dispatch(DatalabBizType.zcache, Stage.DOWNLOAD, download);
        assertTrue(ZIntelligent.getInstance().isTriggerred());
        assertEquals(new HashSet<>(Arrays.asList("appA", "appB")), ZCacheManager.instance().getApps());

        // Event 1 must leave ZCacheManager in the background before event 2 brings it to the
        // foreground, so the order of these calls matters.
        ApmManager.notifyEvent(1);
        assertFalse(ZCacheManager.instance().isForeground());
        ApmManager.notifyEvent(2);
        assertTrue(ZCacheManager.instance().isForeground());
    }

    @Test
    public void remoteLogCallIsAnsweredAfterTheStart() {
        WVUCWebView webView = new WVUCWebView(RuntimeEnvironment.getApplication());
        // WVJsBridge splits this into plugin, action and params; if no WVLogTool class is
        // registered in WVPluginManager, the call is answered with HY_NO_HANDLER and isSuccess is
        // false.
        assertTrue(webView.callBridge("WVLogTool.openRemoteLog({\"level\":\"D\"})").isSuccess());
    }
}
