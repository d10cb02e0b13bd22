/*
 * Drives the main activity under Robolectric after initializing the router with the test
 * application. The first test checks the URL argument of the fragment in the main container and
 * that the hot and debug tabs start hidden. It also checks that the service from the service
 * factory can show the hot tab but returns false for NAV_PROFILE. The second test adds the debug
 * fragment with only a tag, so its view is created but not placed in a container. Its button and
 * radio are then driven directly.
 */
package com.jaldedor.android.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.RadioButton;

import com.jaldedor.android.biz.R;
import com.jaldedor.android.biz.fragment.TestFragment;
import com.jaldedor.android.biz.utils.BizPrefUtils;
import com.jaldedor.android.lite.common.data.XNHttpServer;
import com.jaldedor.android.lite.common.router.RouterGlue;
import com.jaldedor.android.lite.common.service.IBizService;
import com.jaldedor.android.lite.common.service.ServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen opens on the home web tab; the hot tab is shown through BizService. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        // The router is initialized before each test, ahead of building any activity.
        RouterGlue.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeTabAndTabVisibility() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // The expected URL is the web host constant plus the home path, read from the fragment's
        // "windvane_url" argument.
        assertEquals(XNHttpServer.HOST_WEB_BASIC + "jaldedor-web/xn-h5-commercial-home",
                home.getArguments().getString("windvane_url"));

        Menu menu = ((BottomNavigationView) main.findViewById(R.id.main_bottom_nav)).getMenu();
        assertFalse(menu.findItem(R.id.nav_hot).isVisible());
        assertFalse(menu.findItem(R.id.nav_debug).isVisible());

        IBizService bizService = ServiceFactory.getService(IBizService.class);
        assertTrue(bizService.setTabVisibility(main, "NAV_HOT", true));
        assertTrue(menu.findItem(R.id.nav_hot).isVisible());
        // Hiding NAV_PROFILE is expected to return false; only the return value is checked.
        assertFalse(bizService.setTabVisibility(main, "NAV_PROFILE", false));
        // The activity is torn down so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** The debug page's switches write their settings and its button toggles the hot tab. */
    @Test
    public void debugPageSwitchesAndHotTabButton() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestFragment debug = new TestFragment();
        main.getSupportFragmentManager().beginTransaction().add(debug, "debug").commitNow();
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.main_bottom_nav)).getMenu();

        // Two clicks on the same button toggle the hot tab: the first shows it, the second hides
        // it again.
        debug.getView().findViewById(R.id.main_show_hot).performClick();
        assertTrue(menu.findItem(R.id.nav_hot).isVisible());
        debug.getView().findViewById(R.id.main_show_hot).performClick();
        assertFalse(menu.findItem(R.id.nav_hot).isVisible());

        ((RadioButton) debug.getView().findViewById(R.id.test_radio_http)).setChecked(true);
        // Checking the http radio is expected to switch off the https preference, read back
        // through BizPrefUtils.
        assertFalse(BizPrefUtils.isHttpsEnabled());
        controller.pause().stop().destroy();
    }
}
