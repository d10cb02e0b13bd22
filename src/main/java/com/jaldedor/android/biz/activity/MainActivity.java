/*
 * Hosts the app's main screen: a bottom navigation bar whose selections are handed to a
 * NavigationHelper that swaps fragments in the main container. Other code can show or hide tabs
 * through setTabVisibility, which currently only understands the hot tab. A double press of back
 * within one second closes every activity and ends the process. Activity results are passed on to
 * the loaded fragments through the helper.
 */
package com.jaldedor.android.biz.activity;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.biz.R;
import com.jaldedor.android.biz.nav.NavigationHelper;
import com.jaldedor.android.lite.common.base.BaseActivity;
import com.jaldedor.android.lite.router.internal.PageMeta;
import com.jaldedor.android.lite.router.lifecycle.MainActivityLifecycleManager;

@PageMeta(desc = "溪鸟首页")
@Route(path = "/bizapp/main")
public class MainActivity extends BaseActivity {


    private BottomNavigationView navigationView;
    private NavigationHelper navHelper;
    /**
     * Time of the last back press in epoch milliseconds; it starts at 0, so the first press always
     * falls through to the prompt.
     */
    private long lastBackTime;

    /*
     * Activity的生命周期：
     * +-onCreate()：这是你的Activity第一次被创建的时候调用。你应当在这个方法中完成Activity的初始化：在这个方法中通常会调用setContentView(int)去加载界面布局资源，也会调用findViewById(int)去获得在程序中需要进行交互的Widget；
     * +-onStart()：在Activity对用户可见之前调用；
     * +-onResume()：在Activity开始与用户交互之前调用，此时，Activity处于Activity堆栈的顶部，能够接受用户输入。当一项活动被暂停时，系统会调用这个方法；
     * +-onPause()：当系统准备启动另一个Activity的时候调用，通常在这个方法中将消耗CPU的资源进行释放，保存未被保存的持久化数据，但是这个方法的执行时间必须是很短暂的；
     * +-onStop()：这个方法在Activity不可见的时候调用，这在Activity即将被销毁或者有另一个Activity覆盖这个Activity的位置（堆栈）；
     * +-onDestroy()：Activity被系统销毁之前调用；
     * +-onRestart()：Activity被系统重新启动之前调用。
     */

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        XNStatusBarUtils.immerseStatusBar(this);
        MainActivityLifecycleManager.init(this);
        navHelper = new NavigationHelper(this, R.id.main_fragment_container);
        // Shows the home fragment at startup, before any listener exists, so the first tab's
        // content is created without a user tap.
        navHelper.onNavItemSelected(R.id.nav_home);
        navigationView = findViewById(R.id.main_bottom_nav);
        navigationView.setOnNavigationItemSelectedListener(item -> {
            return navHelper.onNavItemSelected(item.getItemId());
        });
        // Must run after navigationView is assigned above, since setTabVisibility reads that
        // field.
        setTabVisibility("NAV_HOT", false);
        navigationView.getMenu().findItem(R.id.nav_debug).setVisible(false);
    }

    @Override
    public void onBackPressed() {
        long t = System.currentTimeMillis();
        // Example: a press at 5000 ms stores 5000 and shows the prompt; a second press at 5600 ms
        // gives 600 < 1000, so every activity is finished and the process exits.
        if (t - lastBackTime < 1000) {
            ActivityStack.finishAll();
            System.exit(0);
        } else {
            lastBackTime = t;
            XNToast.show("再按一次退出");
        }
    }

    /**
     * Returns true only when tabId names a tab it handled; any other id, null included, changes
     * nothing and returns false.
     */
    public boolean setTabVisibility(String tabId, boolean isVisible) {
        if (TextUtils.equals("NAV_HOT", tabId)) {
            navigationView.getMenu().findItem(R.id.nav_hot).setVisible(isVisible);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        navHelper.onActivityResult(requestCode, resultCode, data);
    }
}
