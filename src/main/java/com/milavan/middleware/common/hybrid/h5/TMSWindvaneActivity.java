/*
 * Hosts one WindvaneFragment at the /hybrid/h5 route, reached through the static launch helpers
 * that put url, title and optionally backEnabled into the route. onCreate reads those extras and
 * fills the fl_fragment container with a fragment built from url and title. backEnabled stays in
 * the activity and reaches the fragment only when back is pressed. The title-bar and right-nav
 * setters forward to whatever fragment sits in that container, and do nothing if it is not a
 * WindvaneFragment.
 */
package com.milavan.middleware.common.hybrid.h5;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.BaseActivity;
import com.milavan.wireless.sdk.router.Router;
import com.milavan.wireless.sdk.router.extra.BundleWarp;

@Route(path = "/hybrid/h5")
public class TMSWindvaneActivity extends BaseActivity {
    String url;
    String title;
    boolean backEnabled = true;

    @Override
    protected void findView() {

    }

    @Override
    protected void initView() {

    }

    public static void launch(String url, String title) {
        Router.getInstance().build("/hybrid/h5").paramString("url", url).
                paramString("title", title).route();
    }

    public static void launch(String url, String title, boolean backEnabled) {
        Router.getInstance().build("/hybrid/h5").paramString("url", url).
                paramString("title", title).paramBoolean("backEnabled", backEnabled).route();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmswindvane);
        BundleWarp bundleWarp = new BundleWarp(getIntent());
        url = bundleWarp.getString("url", null);
        title = bundleWarp.getString("title", null);
        // Defaults to true when the extra is absent, as with the two-argument launch.
        backEnabled = bundleWarp.getBoolean("backEnabled", true);

        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_fragment, WindvaneFragment.launch(url, title));
            // Allows the replace even after state was saved; any exception is printed and the
            // activity stays open.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setRightNavItem(String title, String titleColor, String icon, String iconUrl) {
        Fragment fragment = getWindvaneFragment();
        if (fragment instanceof WindvaneFragment) {
            ((WindvaneFragment) fragment).setRightNavItem(title, titleColor, icon, iconUrl);
        }
    }

    private Fragment getWindvaneFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        return supportFragmentManager.findFragmentById(R.id.fl_fragment);
    }

    public void setTitleBarVisibility(boolean isVisibale) {
        Fragment fragment = getWindvaneFragment();
        if (fragment instanceof WindvaneFragment) {
            ((WindvaneFragment) fragment).setTitleBarVisibility(isVisibale);
        }

    }

    /**
     * backEnabled is pushed before each back press so the fragment decides with the activity's
     * value. The fragment's boolean result is ignored, so the activity's own super back handling
     * never runs here.
     */
    @Override
    public void onBackPressed() {
        ((WindvaneFragment) getWindvaneFragment()).setBackEnabled(backEnabled);
        ((WindvaneFragment) getWindvaneFragment()).onBackPressed();
    }
}
