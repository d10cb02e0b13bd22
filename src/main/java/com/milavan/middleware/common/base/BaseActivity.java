/*
 * Base activity that ties the screen lifecycle to page tracking, popup requests and saved state
 * for the user, permission and reason caches. Subclasses supply findView and initView. These run,
 * followed by initRegisters, right after any setContentView overload attaches the layout. On
 * resume the page is reported to the tracker and a popup request is made for the activity itself;
 * fragments can make their own requests through fragmentOnResume. The fragment registered through
 * setSelectedFragment gets the first chance at back presses and also receives window focus
 * changes.
 */
package com.milavan.middleware.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.poplayer.PopLayer;
import com.milavan.middleware.common.PermissionManager;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.cache.ReasonCache;
import com.milavan.middleware.common.config.annotation.UTPages;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.md.MBManager;
import com.milavan.middleware.common.poplayer.CNPoplayer;
import com.milavan.middleware.common.utils.Dlog;
import com.milavan.middleware.common.utils.MiscUtil;
import com.milavan.umbra.activity.UmbraActivity;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodePage;
import com.milavan.wireless.sdk.uikit.dialog.ProgressDialogFragment;
import com.milavan.wireless.sdk.uikit.shortcut.IDispatchEventListener;

import java.util.Map;

@PopLayer.PopupAllowedFromFragment
public abstract class BaseActivity extends UmbraActivity<Object,Object> implements MFragment.IBackHandledInterface, NodePage.IPageName, NodePage.IPageParams {
    protected String TAG = BaseActivity.class.getSimpleName();
    /**
     * Last state requested from showBusy, used to ignore repeated requests for the same state.
     */
    private boolean mShowBusy;
    protected ProgressDialogFragment mProgressDialogFragment;
    protected UTPages mUTAnnotation;
    /**
     * Set through setSelectedFragment and may be null; it gets the first chance at back presses
     * and receives focus changes.
     */
    private MFragment mCurrentFrament;
    /**
     * True when onCreate received a non-null saved state, meaning the activity is being recreated
     * rather than opened fresh.
     */
    private boolean mExistSaveIntance = false;
    private IDispatchEventListener mDispatchEventListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracker.getInstance().skipPage(this);
        TAG = MiscUtil.getClassName(this);
        mExistSaveIntance = savedInstanceState != null;
        // These restores mirror the saves in onSaveInstanceState and read the same bundle, which
        // is null on a fresh start.
        UserManager.restoreInfo(savedInstanceState);
        PermissionManager.restoreInfo(savedInstanceState);
        ReasonCache.onRestoreInstanceState(savedInstanceState);
        // Null when the concrete subclass carries no UTPages annotation.
        mUTAnnotation = getClass().getAnnotation(UTPages.class);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload runs initialize after the layout is attached, so findView
        // can look up views. A subclass that never calls setContentView never gets findView,
        // initView or initRegisters.
        super.setContentView(layoutResID);
        initialize();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initialize();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initialize();
    }


    /**
     * The order matters: findView collects the view references that initView then configures, and
     * initRegisters runs last, once both are done.
     */
    private void initialize() {
        findView();
        initView();
        initRegisters();
    }

    protected boolean openAutoLayout() {
        return false;
    };

    protected void initRegisters() {

    }

    protected abstract void findView();

    protected abstract void initView();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pageDisAppear in onPause, so each visible period is bracketed by resume and
        // pause.
        Tracker.getInstance().pageAppear(this);
        MBManager.stopDurableEvent("cold_boot");
        activityOnResume();
    }

    /**
     * Requests popups for the activity itself. The fragment name passed on is null, and the
     * parameters come from getPoplayerParam, which returns null unless a subclass overrides it.
     */
    public void activityOnResume() {
        Bundle params = getPoplayerParam();
        requestPoplayer(null, params);
    }



    // 如果只是单层desc则直接使用，不重写本方法
    public void fragmentOnResume(Fragment fragment, Bundle params) {
        // The fragment's simple class name becomes the second part of the popup descriptor; a null
        // fragment requests nothing.
        if (fragment != null) {
            requestPoplayer(fragment.getClass().getSimpleName(), params);
        }
    }

    public void requestPoplayer(String fragName, Bundle params) {
        String desc = new CNPoplayer.EventBuilder().append("Self").append(fragName).build();
        CNPoplayer.getInstance().actionPopIfFragment(desc, params, null);
    }

    public Bundle getPoplayerParam() {
        return null;
    }


    public void fragmentOnPause(Fragment fragment, Bundle params) {

    }
    @Override
    protected void onPause() {
        super.onPause();
        Tracker.getInstance().pageDisAppear(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void fragmentOnDestroy(Fragment fragment, Bundle params) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UserManager.saveInfo(outState);
        PermissionManager.saveInfo(outState);

        ReasonCache.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // The listener only observes the event: its return value is ignored, and the event still
        // goes through normal dispatch.
        if (getOnDispatchEventListener() != null) {
            getOnDispatchEventListener().dispatchKeyEvent(ev);
        }
        return super.dispatchKeyEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getOnDispatchEventListener() != null) {
            getOnDispatchEventListener().dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchEventListener(IDispatchEventListener l) {
        mDispatchEventListener = l;
    }

    public IDispatchEventListener getOnDispatchEventListener() {
        return mDispatchEventListener;
    }

    /**
     * 显示或取消Loading框（假如需要展示的内容复杂多样，请自行写f）
     *
     * @param isShow 是否显示
     */
    public void showBusy(boolean isShow) {
        // A call with the current state returns at once, so show is never called twice for the
        // same showing.
        if (isShow == mShowBusy) return;
        mShowBusy = isShow;
        if (isShow) {
            if (mProgressDialogFragment == null) {
                mProgressDialogFragment = new ProgressDialogFragment();
            }

            mProgressDialogFragment.show(getSupportFragmentManager(), "");
        } else if (mProgressDialogFragment != null && !isFinishing()) {
            mProgressDialogFragment.dismissAllowingStateLoss();
        }

    }


    @Override
    public void setSelectedFragment(MFragment selectedFragment) {
        this.mCurrentFrament = selectedFragment;
    }

    @Override
    public MFragment getSelectedFragment() {
        return mCurrentFrament;
    }

    protected boolean isExistSaveIntance() {
        return mExistSaveIntance;
    }

    /**
     * Replaces whatever the container holds with the given fragment, optionally with slide
     * animations and a back-stack entry; a null fragment does nothing.
     */
    protected void showFragment(Fragment fragment, int container, boolean addBack, boolean animation, Bundle bundle) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (animation) {
            ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
        }

        if (bundle != null) {
            // Arguments are set only when a bundle is given, so a null bundle keeps any existing
            // arguments.
            fragment.setArguments(bundle);
        }

        ft.replace(container, fragment);
        if (addBack) {
            ft.addToBackStack("");
        }
        // Committing with state loss allowed avoids an exception after state is saved, but the
        // change can then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }


    public void showFragment(Fragment fragment, boolean popBackstack, boolean animation, Bundle bundle) {}


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Dlog.e(getClass().getName(), "onWindowFocusChanged:" + hasFocus);
        if (mCurrentFrament != null) {
            mCurrentFrament.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void beforeHandlerMessage(Object sender, int event) {
        super.beforeHandlerMessage(sender, event);
        // After the superclass step, the loading dialog is hidden, so any handled message ends the
        // busy state.
        showBusy(false);
    }

    @Override
    public void onBackPressed() {
        // A subclass returning true from isExeSystemBackPressed bypasses both the selected
        // fragment and doBackPressed.
        if (isExeSystemBackPressed()) {
            super.onBackPressed();
            return;
        }
        try {
            // The selected fragment handles the press first. doBackPressed runs only when no
            // fragment is selected or the fragment returns false, and exceptions from either are
            // printed.
            if (mCurrentFrament == null || !mCurrentFrament.onBackPressed()) {
                doBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Override this to change the default back action; the base version performs the normal
     * activity back behaviour.
     */
    protected void doBackPressed() {
        super.onBackPressed();
    }

    protected boolean isExeSystemBackPressed() {
        return false;
    }

    /**
     * A null manager is ignored, and exceptions from the pop, such as IllegalStateException after
     * state is saved, are printed rather than thrown.
     */
    protected void popBackStackImmediate(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            try {
                fragmentManager.popBackStackImmediate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when the manager is null or the pop throws; otherwise it returns what the
     * manager reports.
     */
    protected boolean popBackStackImmediate(FragmentManager fragmentManager, int id, int flags) {
        if (fragmentManager != null) {
            try {
                return fragmentManager.popBackStackImmediate(id, flags);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    protected boolean popBackStackImmediate(FragmentManager fragmentManager, String name, int flags) {
        if (fragmentManager != null) {
            try {
                return fragmentManager.popBackStackImmediate(name, flags);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public String getTrackerPageName() {
        // The tracked page name is the subclass's simple class name, so renaming a subclass
        // changes what is tracked.
        return this.getClass().getSimpleName();
    }


    @Override
    public Map<String, String> getTrackerPageParams() {
        return null;
    }


    public void closeSoftInput() {
        // Does nothing while the activity is finishing, when no view has focus, or when the
        // focused view has no window token.
        if (isFinishing())
            return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            View v = getCurrentFocus();
            if (v != null && v.getWindowToken() != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so the empty animation replaces the default exit transition.
        overridePendingTransition(R.anim.activity_anim_none, R.anim.activity_anim_none);
    }

}
