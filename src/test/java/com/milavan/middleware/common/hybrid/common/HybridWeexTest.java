/*
 * Exercises HybridHelper.openCustomUrl for each URL kind, WeexPageManager's page routes and the
 * Weex container activity. Most tests register a Router dynamic hook for a path, so the Postcard
 * built for it lands in routed and its extras can be checked without opening a page. The two
 * for-result tests run the real path instead: they register a plain Activity under the scan path
 * in ARouter, poll the main looper until the RouteResultActivity intent appears, then build that
 * activity and feed it a result or an interruption.
 */
package com.milavan.middleware.common.hybrid.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.jaldedor.android.lite.common.router.RouterGlue;
import com.milavan.middleware.common.hybrid.weex.TMSWeexActivity;
import com.milavan.middleware.common.hybrid.weex.TMSWeexFragment;
import com.milavan.middleware.common.hybrid.weex.WeexPageManager;
import com.milavan.wireless.sdk.router.RouteResultActivity;
import com.milavan.wireless.sdk.router.Router;
import com.milavan.wireless.sdk.router.hook.Hook;
import com.milavan.wireless.sdk.router.ticket.RouteCallback;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** HybridHelper.openCustomUrl dispatch, WeexPageManager routes and the Weex container page;
 * routes are caught by Router hooks (host glue). */
@RunWith(RobolectricTestRunner.class)
public class HybridWeexTest {

    /**
     * Postcards caught by hooks, in arrival order; a fresh list per test instance.
     */
    private final List<Postcard> routed = new ArrayList<>();

    /**
     * Adds a hook on the Router singleton for the path whose only effect is to record the
     * Postcard.
     */
    private void catchRoute(String path) {
        Router.getInstance().addDynamicHook(new Hook(path) {
            @Override
            public void hook(Postcard postcard) {
                routed.add(postcard);
            }
        });
    }

    @Test
    public void weexUrlRoutesToWeexContainerWithTitleAndInitData() {
        catchRoute("/hybrid/weex");
        // The param object carries both the title and the init data; openCustomUrl returns false
        // for this weex dispatch.
        boolean navigate = HybridHelper.openCustomUrl(RuntimeEnvironment.getApplication(),
                Uri.parse("tms://weex?wx_url=http%3A%2F%2F127.0.0.1%2Fa.js"),
                JSON.parseObject("{\"param\":{\"title\":\"T\",\"k\":1}}"));

        assertFalse(navigate);
        assertEquals(1, routed.size());
        // The url extra is the whole tms URI unchanged, not the decoded wx_url.
        assertEquals("tms://weex?wx_url=http%3A%2F%2F127.0.0.1%2Fa.js", routed.get(0).getExtras().getString("url"));
        assertEquals("T", routed.get(0).getExtras().getString("title"));
        // json_init_data holds the param object as a JSON string, so k parses back as 1.
        assertEquals(1, JSON.parseObject(routed.get(0).getExtras().getString("json_init_data")).getIntValue("k"));
    }

    @Test
    public void webUrlOpensH5Container() {
        catchRoute("/hybrid/h5");
        HybridHelper.openCustomUrl(RuntimeEnvironment.getApplication(), Uri.parse("https://127.0.0.1/p"), null);
        // An https link is routed to /hybrid/h5 with the link itself as the url extra.
        assertEquals("https://127.0.0.1/p", routed.get(0).getExtras().getString("url"));
    }

    @Test
    public void routerUrlRoutesToKeyWithParams() {
        catchRoute("/zpb/some");
        HybridHelper.openCustomUrl(RuntimeEnvironment.getApplication(), Uri.parse("tms://router?key=/zpb/some"),
                JSON.parseObject("{\"a\":\"b\"}"));
        // The key query parameter names the route path, and each top-level field of the params
        // becomes a string extra.
        assertEquals("b", routed.get(0).getExtras().getString("a"));
    }

    @Test
    public void routerUrlSkipsParamsWithoutValue() {
        catchRoute("/zpb/some");
        HybridHelper.openCustomUrl(RuntimeEnvironment.getApplication(), Uri.parse("tms://router?key=/zpb/some"),
                JSON.parseObject("{\"a\":\"b\",\"c\":null}"));
        // Passing requires the null-valued c to be skipped without stopping a from being passed.
        assertEquals("b", routed.get(0).getExtras().getString("a"));
    }

    @Test
    public void scanUrlForResultHandsTheScanPageResultToTheCallback() throws Exception {
        // RouterGlue is set up on the application before the real routing path is used.
        RouterGlue.init(RuntimeEnvironment.getApplication());
        // The scan input page belongs to a module outside this tree: a plain page stands in for it.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/zpb_scan/input/activity",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/zpb_scan/input/activity", "zpb_scan", 0, 0)));
        List<Object> answers = new ArrayList<>();
        // forResult "true" together with a JSCallback asks for the scan page's result; the true
        // return means navigation was started.
        boolean navigate = HybridHelper.openCustomUrl(RuntimeEnvironment.getApplication(), Uri.parse("tms://scan?mode=1"),
                JSON.parseObject("{\"forResult\":\"true\"}"), null, new JSCallback() {
                    public void invoke(Object data) { answers.add(data); }
                    public void invokeAndKeepAlive(Object data) { }
                });
        assertTrue(navigate);
        Intent proxy = null;
        // Waits up to 200 × 50 ms = 10 s, idling the main looper each round, until the application
        // records a started activity.
        for (int i = 0; i < 200 && proxy == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            proxy = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The captured intent starts RouteResultActivity, which in turn starts the scan page for
        // result.
        ActivityController<RouteResultActivity> controller = Robolectric.buildActivity(RouteResultActivity.class, proxy).setup();
        ShadowActivity router = Shadows.shadowOf(controller.get());
        ShadowActivity.IntentForResult page = null;
        for (int i = 0; i < 200 && page == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            page = router.getNextStartedActivityForResult();
        }
        // The mode=1 query parameter reaches the scan page intent as the string extra "1".
        assertEquals("1", page.intent.getStringExtra("mode"));
        // The router page is recreated (e.g. on rotation) while the scan page is open.
        router = Shadows.shadowOf(controller.recreate().get());
        // The result is delivered to the recreated instance, not the first one, yet it still has
        // to reach the JSCallback.
        router.receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("result", "YT001"));
        // The result intent's extras arrive as one map, {result=YT001}, in a single callback call.
        assertEquals("[{result=YT001}]", answers.toString());
        // For about 1 s after the result, the recreated router page must not start the scan page
        // again with request code 1.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult again = router.getNextStartedActivityForResult();
            assertTrue("scan page opened again", again == null || again.requestCode != 1);
        }
    }

    @Test
    public void interruptedRouteForResultTellsTheCallbackAndClosesTheRouterPage() throws Exception {
        // Same route setup as the previous test, but this time an interceptor stops the scan page
        // from opening.
        RouterGlue.init(RuntimeEnvironment.getApplication());
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/zpb_scan/input/activity",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/zpb_scan/input/activity", "zpb_scan", 0, 0)));
        // An interceptor (e.g. a login check) stops the scan page from opening.
        Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
        // Warehouse.interceptors is ARouter's static interceptor list, read by reflection so
        // loginCheck runs on every route.
        field.setAccessible(true);
        List<IInterceptor> interceptors = (List<IInterceptor>) field.get(null);
        IInterceptor loginCheck = new IInterceptor() {
            public void init(Context context) { }
            // Interrupts only the scan path and lets every other route continue.
            public void process(Postcard postcard, InterceptorCallback callback) {
                if ("/zpb_scan/input/activity".equals(postcard.getPath())) {
                    callback.onInterrupt(new IllegalStateException("not logged in"));
                } else {
                    callback.onContinue(postcard);
                }
            }
        };
        // Removed again in the finally block so later tests in the same JVM do not inherit the
        // interceptor.
        interceptors.add(loginCheck);
        try {
            // A copy-on-write list can be added to by the callback while the polling loop reads
            // it.
            List<RouteCallback.Result> results = new CopyOnWriteArrayList<>();
            Router.getInstance().build("/zpb_scan/input/activity").route(results::add);
            Intent proxy = null;
            for (int i = 0; i < 200 && proxy == null; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                proxy = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            RouteResultActivity router = Robolectric.buildActivity(RouteResultActivity.class, proxy).setup().get();
            // Polls for up to 10 s until the route callback has been called.
            for (int i = 0; i < 200 && results.isEmpty(); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one not-found result, and the router page finishes instead of staying open.
            assertEquals("callback told", 1, results.size());
            assertFalse(results.get(0).isFound());
            assertTrue(router.isFinishing());
        } finally {
            interceptors.remove(loginCheck);
        }
    }

    @Test
    public void smsAndOtherUrlsStartActivities() {
        // An Activity context is used so its shadow records each intent started.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        HybridHelper.openCustomUrl(app, Uri.parse("tms://sms?to=1"), null);
        Intent sms = Shadows.shadowOf(app).getNextStartedActivity();
        // The sms URL starts SMSActivity by explicit class name.
        assertEquals("com.milavan.android.sms.activity.SMSActivity", sms.getComponent().getClassName());

        HybridHelper.openCustomUrl(app, Uri.parse("xn://page/home"), null);
        Intent other = Shadows.shadowOf(app).getNextStartedActivity();
        // Any other scheme starts an implicit intent in the WEEX category, with the full URL as
        // its url extra.
        assertTrue(other.hasCategory(HybridHelper.WEEX));
        assertEquals("xn://page/home", other.getStringExtra(HybridConstants.Param.URL));
    }

    @Test
    public void pageTagRouteOpensWeexContainerWithAbsoluteBundleUrl() {
        catchRoute("/hybrid/weex");
        WeexPageManager manager = WeexPageManager.instance();
        // Maps the page tag path to an absolute https bundle URL ending in the versioned
        // taskCenter.js path.
        String url = manager.getWxPageUrl("/zpb/wxPageTask");
        assertTrue(url.startsWith("https://") && url.endsWith("/cnwirelesscloud/cnwhapp_weex/0.0.3/dist/postmantask/taskCenter.js"));

        // Calls the page tag's hook directly with no Postcard; it opens the Weex container through
        // /hybrid/weex, which catchRoute intercepts.
        Router.getInstance().getHook("/zpb/wxPageTask").hook(null);
        assertEquals(HybridHelper.buildWeexUrl(url), routed.get(0).getExtras().getString("url"));
        // An ftp bundle URL is refused: openWeexActivityByUrl returns false.
        assertFalse(manager.openWeexActivityByUrl(RuntimeEnvironment.getApplication(), "ftp://x/y.js"));
    }

    @Test
    public void weexActivityRendersTheBundleInATMSWeexFragment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TMSWeexActivity.class);
        intent.putExtra("url", "tms://weex?wx_url=file%3A%2F%2F%2Fdata%2Fpage.js");
        TMSWeexActivity activity = Robolectric.buildActivity(TMSWeexActivity.class, intent).setup().get();

        WeexPageFragment fragment = (WeexPageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(WeexPageFragment.FRAGMENT_TAG);
        assertTrue(fragment instanceof TMSWeexFragment);
        assertEquals("file:///data/page.js", fragment.getWXSDKInstance().getBundleUrl());
        assertEquals("page.js", ((TMSWeexFragment) fragment).getPageName());
    }
}
