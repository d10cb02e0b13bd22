/*
 * Opens WvWebActivity with windvane_url and windvane_title extras, idling the main looper so page
 * loads and title callbacks run first. Pages are temporary HTML files with a chosen title, loaded
 * through file URIs. The tests check title replacement and the fullScreen parameter, the file
 * chooser with a registered camera, the URL rules for navigation, and the location bridge's
 * permission flow. The router is set up before each test because the activity expects it from the
 * app's start.
 */
package com.jaldedor.android.lite.windvane.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.provider.MediaStore;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.lite.common.router.RouterGlue;
import com.jaldedor.android.lite.windvane.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

/** The H5 page's title, URL params and location reply, and the URL rules of its web fragment. */
@RunWith(RobolectricTestRunner.class)
public class WvWebActivityTest {
    /**
     * Each test gets its own folder, removed after the test, so page files never carry over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // the app's start initialises the router before any page opens
        RouterGlue.init(RuntimeEnvironment.getApplication());
    }

    private WvWebActivity open(String url) {
        // "原标题" is the fallback title the bar keeps when the page's own title is rejected.
        Intent intent = new Intent().putExtra("windvane_url", url).putExtra("windvane_title", "原标题");
        ActivityController<WvWebActivity> controller = Robolectric.buildActivity(WvWebActivity.class, intent).setup();
        // Page loading and title callbacks are queued on the main looper; idling runs them before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private String page(String title) throws Exception {
        File file = tmp.newFile();
        // Written as UTF-8 so a non-ASCII title reads back unchanged.
        Files.write(file.toPath(), ("<html><head><title>" + title + "</title></head><body/></html>").getBytes("UTF-8"));
        return Uri.fromFile(file).toString();
    }

    @Test
    public void pageTitleReplacesTitleAndFullScreenHidesBar() throws Exception {
        WvWebActivity activity = open(page("店铺首页") + "?fullScreen=YES");
        assertEquals("店铺首页", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.web_title_bar_layout).getVisibility());

        // A stray percent sign in another parameter still leaves fullScreen=YES honoured and the
        // bar hidden.
        activity = open(page("p") + "?fullScreen=YES&off=50%");
        assertEquals(View.GONE, activity.findViewById(R.id.web_title_bar_layout).getVisibility());
    }

    @Test
    public void illegalPageTitleKeepsIntentTitle() throws Exception {
        // A title that is itself a URL is not shown, so the intent's title stays and the bar
        // remains visible.
        WvWebActivity activity = open(page("https://webapp.example/h5-web/x"));
        assertEquals("原标题", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_title_bar_layout).getVisibility());
        assertNull(activity.getSupportActionBar());
    }

    @Test
    public void fileInputWithCameraAppGetsContentUri() throws Exception {
        WvWebActivity activity = open(page("p"));
        // The permissions are granted up front, so the chooser is started directly instead of
        // first asking for them.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.Camera");
        // A camera activity with an IMAGE_CAPTURE filter in the DEFAULT category makes image
        // capture resolvable, which the chooser depends on.
        Shadows.shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        // A one-slot array lets the callback lambda hand back the URIs it receives.
        Uri[][] answer = new Uri[1][];
        ((WVUCWebView) activity.findViewById(R.id.webView)).showFileChooser(value -> answer[0] = value);

        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        // RESULT_OK with no data answers with the URI prepared for the capture. Its path is
        // cleared before comparing, leaving scheme and file-provider authority, because the file
        // name differs per run.
        Shadows.shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("content://com.jaldedor.android.lite.fileprovider", answer[0][0].buildUpon().path("").toString());
    }

    @Test
    public void fragmentLoadsHttpInPlaceAndHandsOtherSchemesAway() throws Exception {
        WvWebActivity activity = open(page("p"));
        WVUCWebView webView = activity.findViewById(R.id.webView);
        // The starting URL is kept to show that a refused navigation leaves the view where it was.
        String start = webView.getUrl();

        // A tel: link is not loaded in the view, so its URL is unchanged.
        webView.navigate("tel:10086");
        assertEquals(start, webView.getUrl());

        // An https link with no app registered for it loads in place.
        webView.navigate("https://item.taobao.com/item.htm?id=42");
        assertEquals("https://item.taobao.com/item.htm?id=42", webView.getUrl());

        // with the Taobao app present a goods page opens there instead
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("taobao");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName taobao = new ComponentName("com.taobao.taobao", "com.taobao.Main");
        Shadows.shadowOf(activity.getPackageManager()).addActivityIfNotPresent(taobao);
        Shadows.shadowOf(activity.getPackageManager()).addIntentFilterForActivity(taobao, filter);
        // Once an activity handles the taobao scheme, the same kind of https link is rewritten to
        // that scheme and started outside. The view stays on the previous page, and exactly one
        // activity is started.
        webView.navigate("https://item.taobao.com/item.htm?id=43");
        assertEquals("taobao://item.taobao.com/item.htm?id=43",
                Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("https://item.taobao.com/item.htm?id=42", webView.getUrl());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void locationBridgeAsksPermissionThenAnswersGcj02Position() throws Exception {
        WvWebActivity activity = open(page("p"));
        // The simulated fix is latitude 30.0, longitude 120.0.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0);
        fix.setLongitude(120.0);
        Shadows.shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        WVUCWebView webView = activity.findViewById(R.id.webView);

        // A permission request answered as denied gives errorCode 1000.
        WVCallBackContext denied = webView.callBridge("xnSystem.permission({\"type\":\"location\"})");
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(1000, new JSONObject(denied.getResultJson()).getInt("errorCode"));

        // xnGetLocation asks for permission itself; once granted it answers, with the location
        // nested as a JSON string.
        WVCallBackContext cb = webView.callBridge("xnSystem.xnGetLocation({})");
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
        JSONObject location = new JSONObject(new JSONObject(cb.getResultJson()).getString("location"));
        // Latitude stays within 0.01 of 30.0 while longitude must differ from 120.0, showing the
        // answer is not the raw GPS fix.
        assertEquals(30.0, Double.parseDouble(location.getString("latitude")), 0.01);
        assertNotEquals(120.0, Double.parseDouble(location.getString("longitude")), 1e-6);
    }

    /** Answers the open permission request the way the system does, so the next request is not cancelled. */
    private static void answerPermissionRequest(Activity activity, int grant) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The permission request appears as an activity started for result; its permission names
        // are read back from that intent.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every requested permission gets the same result, so one call answers the whole request.
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant);
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }
}
