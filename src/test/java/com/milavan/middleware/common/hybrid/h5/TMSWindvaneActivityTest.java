/*
 * Builds TMSWindvaneActivity with url and title extras, then finds WindvaneFragment in fl_fragment
 * and its WVUCWebView as the first child of root_contaniner. The tests check the hidden navigation
 * bar, a bridge call updating the header, going back through web history, a bad title colour
 * argument, and the fragment's state after returning from the back stack.
 */
package com.milavan.middleware.common.hybrid.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.lite.common.router.RouterGlue;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.hybrid.h5.plugin.NavPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/** The /hybrid/h5 container shows the page in WindvaneFragment, whose bridge calls the app's start
 * set up, and goes back through its history. */
@RunWith(RobolectricTestRunner.class)
public class TMSWindvaneActivityTest {

    @Test
    public void pageOpensInFragmentAndBackWalksHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // RouterGlue is set up on the application before the activity is built.
        RouterGlue.init(app);

        // cn_hide_nav_bar=true in the query leads to a hidden app bar and a container without a
        // CoordinatorLayout behavior.
        Intent intent = new Intent(app, TMSWindvaneActivity.class)
                .putExtra("url", "http://127.0.0.1:1/p?cn_hide_nav_bar=true").putExtra("title", "帮助");
        TMSWindvaneActivity activity = Robolectric.buildActivity(TMSWindvaneActivity.class, intent).setup().get();
        // Lets posted loading work run before the WebView's URL is read.
        ShadowLooper.idleMainLooper();

        WindvaneFragment fragment = (WindvaneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        WVUCWebView webView = (WVUCWebView) ((android.view.ViewGroup) fragment.getView().findViewById(R.id.root_contaniner)).getChildAt(0);
        assertEquals("http://127.0.0.1:1/p?cn_hide_nav_bar=true", webView.getUrl());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.appbar_layout).getVisibility());
        assertNull(((CoordinatorLayout.LayoutParams) fragment.getView().findViewById(R.id.appcommon_container).getLayoutParams()).getBehavior());
        // The bridge call reaches the fragment and sets the header title even though the bar is
        // hidden.
        assertTrue(webView.callBridge("TMSNavigatorHandler.SetRightNavItem({\"title\":\"T2\"})").isSuccess());
        assertEquals("T2", ((TextView) fragment.getView().findViewById(R.id.appcommon_header_title)).getText().toString());

        webView.loadUrl("http://127.0.0.1:1/next");
        ShadowLooper.idleMainLooper();
        // true means back was handled by the web history, which returns the view to the first URL.
        assertTrue(fragment.onBackPressed());
        assertEquals("http://127.0.0.1:1/p?cn_hide_nav_bar=true", webView.getUrl());
    }

    @Test
    public void unreadableTitleColorArgumentStillOpensThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterGlue.init(app);
        TMSWindvaneActivity activity = Robolectric.buildActivity(TMSWindvaneActivity.class,
                new Intent(app, TMSWindvaneActivity.class).putExtra("url", "http://127.0.0.1:1/p")).setup().get();
        Fragment page = WindvaneFragment.launch("http://127.0.0.1:1/q", "帮助");
        // Color strings need six or eight hex digits after #; this one has four, yet the title
        // must still be set and the page must still open.
        page.getArguments().putString("titleColor", "#FF66");
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, page).commitNow();
        assertEquals("帮助", ((TextView) page.getView().findViewById(R.id.appcommon_header_title)).getText().toString());
    }

    @Test
    public void backToThePageKeepsOneWebViewAndItsBridgeCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterGlue.init(app);
        Intent intent = new Intent(app, TMSWindvaneActivity.class).putExtra("url", "http://127.0.0.1:1/p");
        TMSWindvaneActivity activity = Robolectric.buildActivity(TMSWindvaneActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WindvaneFragment fragment = (WindvaneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);

        // Replacing with a blank fragment on the back stack and then popping it rebuilds
        // WindvaneFragment's view.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, new Fragment()).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().popBackStackImmediate();

        // The container must hold exactly one child after the rebuild, so the WebView is not added
        // twice.
        assertEquals(1, ((android.view.ViewGroup) fragment.getView().findViewById(R.id.root_contaniner)).getChildCount());
        // The nav plugin's static callback must still point at this fragment after it returns.
        assertSame(fragment, NavPlugin.mCNWebBusinessCallback);
    }
}
