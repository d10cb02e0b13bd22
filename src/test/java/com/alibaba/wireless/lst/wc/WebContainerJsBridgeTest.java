/*
 * Exercises the JavaScript bridge under Robolectric by passing expressions of the form
 * Object.method([json args]) straight to a web view built over a plain activity. Each test then
 * reads the returned callback context's success flag and result JSON, or the scripts the view
 * evaluated. The tests cover app info and device answers, unknown names and methods, and opening a
 * page and its return. They also cover finish and callback, and closing a page after a new one
 * opens.
 */
package com.alibaba.wireless.lst.wc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.view.ViewGroup;

import com.alibaba.wireless.lst.wc.handler.IBaseHandler;
import com.alibaba.wireless.lst.wc.jsbridge.JsBridgePlugin;
import com.alibaba.wireless.lst.wc.jsbridge.subscribe.NavSubscriber;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.hybrid.h5.TMSWindvaneActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A page's bridge call reaches the WebContainer subscriber and its answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerJsBridgeTest {
    private Activity activity;
    private WVUCWebView webView;

    @Before
    public void setUp() {
        // Runs before each test, ahead of building the web view that the bridge calls go through.
        JsBridgePlugin.register();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WVUCWebView(activity);
    }

    @Test
    public void appInfoAndDeviceAnswerThroughTheBridge() throws Exception {
        WVCallBackContext cb = webView.callBridge("LstJsBridge.AppInfo.appinfo([])");
        assertTrue(cb.isSuccess());
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        // The version is expected as "Android_" plus the package's versionName, so versionName
        // "1.0" gives "Android_1.0".
        assertEquals("Android_" + version, new JSONObject(cb.getResultJson()).getJSONObject("data").getString("version"));

        JSONObject device = new JSONObject(webView.callBridge("LstJsBridge.Device.device([])").getResultJson()).getJSONObject("data");
        assertEquals("Android", device.getString("platform"));
        assertEquals(activity.getPackageName(), device.getJSONObject("app").getString("id"));
    }

    @Test
    public void unknownNameOrMethodIsNotHandled() {
        // An unknown object name fails, while a known object with an unknown method answers with
        // HY_NO_HANDLER in its result.
        assertFalse(webView.callBridge("LstJsBridge.Nope.x([])").isSuccess());
        assertTrue(webView.callBridge("LstJsBridge.AppInfo.nope([])").getResultJson().contains("HY_NO_HANDLER"));
    }

    @Test
    public void navOpenGoesToBaseHandlerAndReturnFiresEvent() {
        final List<String> opened = new ArrayList<>();
        WebContainer.get().setBaseHandler(new IBaseHandler() {
            @Override
            public void openMainActivity(Context context) {
            }

            @Override
            public void open(Context context, IWVWebView wv, String url, String title, int requestCode) {
                // Records each open as url and requestCode joined by "#".
                opened.add(url + "#" + requestCode);
            }

            @Override
            public boolean shouldInterceptWebViewUrl(IWVWebView wv, String url) {
                return false;
            }
        });
        assertTrue(webView.callBridge("LstJsBridge.Nav.open([\"http://127.0.0.1/a\"])").isSuccess());
        // The request code 8011 seen here is the one fed back through onActivityResult below.
        assertEquals("http://127.0.0.1/a#8011", opened.get(0));

        webView.onActivityResult(8011, Activity.RESULT_CANCELED, null);
        // Only the last evaluated script is checked, so each assertion sees the script produced by
        // the result just delivered.
        String last = webView.getEvaluatedScripts().get(webView.getEvaluatedScripts().size() - 1);
        assertTrue(last, last.contains("onOpenReturn") && last.contains("cancel"));

        // OPEN_FINISH_CODE with a FINISH_DATA extra is expected to produce a script carrying
        // "finish" and that data.
        webView.onActivityResult(8011, NavSubscriber.OPEN_FINISH_CODE, new Intent().putExtra(NavSubscriber.FINISH_DATA, "done"));
        last = webView.getEvaluatedScripts().get(webView.getEvaluatedScripts().size() - 1);
        assertTrue(last, last.contains("finish") && last.contains("done"));
    }

    @Test
    public void navFinishSetsResultAndCallbackEscapesArgument() {
        webView.callBridge("LstJsBridge.Nav.callback([\"cb\",\"it's\"])");
        // The single quote in the argument must come out backslash-escaped, as in cb('it\'s');, so
        // the generated call stays valid JavaScript.
        assertTrue(webView.getEvaluatedScripts().contains("cb('it\\'s');"));

        // Finish is expected to set OPEN_FINISH_CODE and the FINISH_DATA extra as the activity's
        // result and to finish it.
        webView.callBridge("LstJsBridge.Nav.finish([\"done\"])");
        assertTrue(activity.isFinishing());
        assertEquals(NavSubscriber.OPEN_FINISH_CODE, Shadows.shadowOf(activity).getResultCode());
        assertEquals("done", Shadows.shadowOf(activity).getResultIntent().getStringExtra(NavSubscriber.FINISH_DATA));
    }

    @Test
    public void closeAfterNewPageFinishesThePageOnItsPause() {
        Intent intent = new Intent(activity, TMSWindvaneActivity.class).putExtra("url", "http://127.0.0.1:1/p");
        ActivityController<TMSWindvaneActivity> page = Robolectric.buildActivity(TMSWindvaneActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        // The page's web view is taken as the first child of its container.
        ViewGroup container = page.get().findViewById(R.id.root_contaniner);
        assertTrue(((WVUCWebView) container.getChildAt(0)).callBridge("LstJsBridge.Nav.setCloseAfterNewPage([])").isSuccess());
        // setCloseAfterNewPage does not finish the page at once; the finish comes only when the
        // page pauses.
        assertFalse(page.get().isFinishing());

        page.pause();
        assertTrue(page.get().isFinishing());
    }
}
