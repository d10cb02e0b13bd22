/*
 * Manages the fragments behind the bottom navigation bar inside one container view. Each tab's
 * fragment is created on first selection, kept in a map keyed by menu item id, and afterwards
 * shown or hidden rather than recreated. Home and profile are web-view fragments from the windvane
 * service, the debug tab is a TestFragment, and the hot tab opens a Triver app instead of a
 * fragment. The host activity forwards its activity results here so every loaded fragment receives
 * them.
 */
package com.jaldedor.android.biz.nav;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.triver.Triver;
import com.jaldedor.android.biz.R;
import com.jaldedor.android.biz.fragment.TestFragment;
import com.jaldedor.android.lite.common.data.XNHttpServer;
import com.jaldedor.android.lite.common.service.IWindvaneService;
import com.jaldedor.android.lite.common.service.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

public class NavigationHelper {
    /**
     * Maps a menu item id to the fragment created for it; entries are added on first selection and
     * never removed.
     */
    private Map<Integer, Fragment> loadedFragments = new HashMap<>();

    private final AppCompatActivity hostActivity;
    private final FragmentManager fragmentManager;
    @IdRes
    private final int containerId;

    public NavigationHelper(AppCompatActivity activity, @IdRes int containerId) {
        this.hostActivity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    /**
     * @param navItemId - 底部导航栏控件ID
     * @return true:跳转到下一个tab，false:不默认跳转下一个
     */
    public boolean onNavItemSelected(@IdRes int navItemId) {
        // The hot tab launches a separate app and returns false, so the navigation bar keeps its
        // current selection.
        if (navItemId == R.id.nav_hot) {
            Bundle bundle = new Bundle();
            Triver.openApp(hostActivity, Uri.parse("https://m.duanqu.com?_ariver_appid=YOUR_ARIVER_APP_ID"
                    + "&_mp_code=tb&page=/pages/NewRecommend/index"), bundle);
            return false;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        boolean isShowAny = false;
        // Hides every loaded fragment except the one for navItemId; the Integer key is unboxed, so
        // the comparison is by value.
        for (Map.Entry<Integer, Fragment> entry : loadedFragments.entrySet()) {
            Integer key = entry.getKey();
            Fragment fragment = entry.getValue();
            if (key == navItemId) {
                isShowAny = true;
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // First selection of a tab: a fragment is built, added to the container and remembered, so
        // later selections only show it.
        if (!isShowAny) {
            Fragment fragment = createNavFragment(navItemId);
            if (fragment != null) {
                isShowAny = true;
                transaction.add(containerId, fragment);
                loadedFragments.put(navItemId, fragment);
            }
        }
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state,
        // at the cost of the change not being kept in that saved state.
        transaction.commitAllowingStateLoss();
        return isShowAny;
    }

    /**
     * 创建某个底部导航栏对应的Fragment
     *
     * @param navItemId - 底部导航栏控件ID
     * @return 导航栏对应的Fragment
     */
    private Fragment createNavFragment(@IdRes int navItemId) {
        if (navItemId == R.id.nav_home) {
            return createWvFragment(XNHttpServer.HOST_WEB_BASIC +
                    "jaldedor-web/xn-h5-commercial-home");
        } else if (navItemId == R.id.nav_profile) {
            return createWvFragment(XNHttpServer.HOST_WEB_BASIC +
                    "jaldedor-web/xn-h5-community-group/index.html#/user");
        } else if (navItemId == R.id.nav_debug) {
            return new TestFragment();
        }
        // Ids other than home, profile and debug get no fragment, and onNavItemSelected then
        // returns false.
        return null;
    }

    private Fragment createWvFragment(String url) {
        return ServiceFactory.getService(IWindvaneService.class).createWvFragment(url);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forward results to every loaded fragment
        for (Map.Entry<Integer, Fragment> entry : loadedFragments.entrySet()) {
            // Every loaded fragment receives every result, hidden ones included, whichever
            // fragment started the request.
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }
}
