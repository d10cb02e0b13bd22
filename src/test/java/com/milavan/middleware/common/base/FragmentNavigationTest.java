/*
 * Tests fragment navigation and results inside XSimpleActivity using small subclasses. Host fills
 * ID_CONTENT with a Page from makeFragment, and Page records every onFragmentResult call. Tests
 * move between pages with showFragment, showFragmentForResult and fragmentDoBack, then idle the
 * main looper so the posted transactions run before checking which fragment sits in ID_CONTENT.
 * Other tests install the default toolbar header in XWeexDemoActivity, check that a recreated Host
 * keeps one page, and open the scanner from a header page.
 */
package com.milavan.middleware.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.middleware.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Fragment navigation and fragment-for-result inside XSimpleActivity. */
@RunWith(RobolectricTestRunner.class)
public class FragmentNavigationTest {

    /**
     * Uses a bare FrameLayout as its view. results gains request code, result code and data, in
     * that order, for each result delivered.
     */
    public static class Page extends MFragment {
        final List<Object> results = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        protected void onFragmentResult(int requestCode, int resultCode, Object data) {
            // Arrays.asList boxes the two ints, so the list can be compared directly with a list
            // of Integers and the data.
            results.addAll(Arrays.asList(requestCode, resultCode, data));
        }
    }

    /**
     * Supplies 0 as its content layout. The test below only uses the title and scan views it finds
     * in the header's view.
     */
    public static class Header extends NewHeaderFragment {
        @Override
        protected int getContentLayout() {
            return 0;
        }
    }

    public static class ToolbarHeader extends HeaderFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Its whole view comes from initDefaultHeader, which is what installs the custom
            // toolbar view checked in the Weex demo test.
            return initDefaultHeader(inflater, container);
        }
    }

    /**
     * findView and initView are left empty, so the only content is the Page that makeFragment
     * supplies.
     */
    public static class Host extends XSimpleActivity {
        @Override
        protected Fragment makeFragment() {
            return new Page();
        }

        @Override
        protected void findView() {
        }

        @Override
        protected void initView() {
        }
    }

    @Test
    public void headerFragmentInstallsItsToolbarInWeexDemo() {
        XWeexDemoActivity demo = Robolectric.buildActivity(XWeexDemoActivity.class).setup().get();
        // commitNow runs the transaction at once, so the header's view and toolbar exist before
        // the action bar is checked.
        demo.getSupportFragmentManager().beginTransaction().add(XSimpleActivity.ID_CONTENT, new ToolbarHeader()).commitNow();
        assertNotNull(demo.getSupportActionBar().getCustomView());
    }

    @Test
    public void resultOfSecondPageReachesFirstAfterBack() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page first = (Page) host.getSupportFragmentManager().findFragmentById(XSimpleActivity.ID_CONTENT);
        Page second = new Page();
        // 7 is the request code; it comes back as the first element of first.results.
        first.showFragmentForResult(second, true, false, 7);
        // The transaction is posted, so the looper must be idled before second takes the place of
        // first in ID_CONTENT.
        ShadowLooper.idleMainLooper();
        assertSame(second, host.getSupportFragmentManager().findFragmentById(XSimpleActivity.ID_CONTENT));

        // The result is set before going back so it travels with the back navigation.
        second.setResult(Activity.RESULT_OK, "YT001");
        second.fragmentDoBack();
        // Idling 200 ms also runs delayed tasks that the back navigation posts.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertSame(first, host.getSupportFragmentManager().findFragmentById(XSimpleActivity.ID_CONTENT));
        // first receives exactly one result: request code 7, RESULT_OK and "YT001".
        assertEquals(Arrays.asList(7, Activity.RESULT_OK, "YT001"), first.results);
    }

    @Test
    public void recreatedHostKeepsOnePage() {
        Host host = Robolectric.buildActivity(Host.class).setup().recreate().get();
        // After recreate exactly one fragment is present, so the restored page is not doubled by a
        // second makeFragment.
        assertEquals(1, host.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void headerPageShowsTitleAndScanOpensScanner() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Header header = new Header();
        ((Page) host.getSupportFragmentManager().findFragmentById(XSimpleActivity.ID_CONTENT)).showFragment(header, true, false);
        ShadowLooper.idleMainLooper();
        // The title is set only after the show transaction has run, because the header's view must
        // exist by then.
        header.setTitle("运单查询");
        assertEquals("运单查询", ((TextView) header.getView().findViewById(R.id.appcommon_header_title)).getText().toString());
        header.getView().findViewById(R.id.common_search_scan).performClick();
        // Clicking the header's scan button starts ZbarCameraActivity.
        assertEquals(ZbarCameraActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
