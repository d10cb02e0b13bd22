/*
 * Base activity variant with the same saved-state handling as BaseActivity: user, permission and
 * reason-cache data are restored in onCreate and saved in onSaveInstanceState. Each of the three
 * setContentView overloads runs findView, initView and then initRegisters, so a subclass's views
 * exist before its registrations. It adds showFragment for replacing a container's fragment. It
 * keeps the busy dialog that is hidden before each handled message and forwards focus changes to
 * the selected fragment, but it makes no Tracker calls and does not override onBackPressed.
 */
package com.milavan.middleware.common.base.old;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.middleware.common.PermissionManager;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.MFragment;
import com.milavan.middleware.common.cache.ReasonCache;
import com.milavan.middleware.common.config.annotation.UTPages;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.md.MBManager;
import com.milavan.middleware.common.utils.Dlog;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.MiscUtil;
import com.milavan.umbra.activity.UmbraActivity;
import com.milavan.wireless.sdk.uikit.dialog.ProgressDialogFragment;
import com.milavan.wireless.sdk.uikit.shortcut.IDispatchEventListener;

public abstract class BaseNewActivity extends UmbraActivity<Object, Object> implements MFragment.IBackHandledInterface{
    /**
     * Starts as the simple name of BaseActivity and is replaced in onCreate with a name computed
     * from the running instance.
     */
    protected String TAG= BaseActivity.class.getSimpleName();

    protected UTPages mUTAnnotation;

    /**
     * Records in onCreate whether a saved bundle was received; read through isExistSaveIntance.
     */
    private boolean mExistSaveIntance = false;
    protected ProgressDialogFragment mProgressDialogFragment;
    private IDispatchEventListener mDispatchEventListener;
    private boolean mShowBusy;
    /**
     * Receives window-focus changes when set; nothing in this class consults it for back presses.
     */
    private MFragment mCurrentFrament;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = MiscUtil.getClassName(this);

        mUTAnnotation = getClass().getAnnotation(UTPages.class);
        mExistSaveIntance = savedInstanceState != null;

        // Restores run in the same order as the saves in onSaveInstanceState, with the bundle
        // passed on as received.
        UserManager.restoreInfo(savedInstanceState);

        PermissionManager.restoreInfo(savedInstanceState);

        ReasonCache.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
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
        // Covers the overload with layout params too, so all three entry points run initialize.
        initialize();
    }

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
        // Unlike BaseActivity, resume reports no Tracker page event here; only the durable event
        // is stopped.
        MBManager.stopDurableEvent("cold_boot");
    }

    @Override
    protected void onDestroy() {
        LogUtil.d();

        super.onDestroy();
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
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (getOnDispatchEventListener() != null) {
            // The listener only observes the event; dispatch always continues to super, whose
            // result is returned.
            getOnDispatchEventListener().dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getOnDispatchEventListener() != null) {
            getOnDispatchEventListener().dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 初始化方式
     */
    private void initialize() {

        findView();

        initView();

        // Runs last, after views are found and initialized, so registrations can refer to them.
        initRegisters();
    }

    protected abstract void initRegisters();

    /**
     * 查询成员变量ID
     */
    protected abstract void findView();

    /**
     * 初始化View 布局
     */
    protected abstract void initView();

    protected boolean openAutoLayout() {
        return false;
    }

    public void setOnDispatchEventListener(IDispatchEventListener onDispatchEventListener) {
        mDispatchEventListener = onDispatchEventListener;
    }

    public IDispatchEventListener getOnDispatchEventListener() {
        return mDispatchEventListener;
    }

    public void showBusy(boolean show) {
        // Repeat calls with the same value return early, so the dialog is shown at most once per
        // busy period.
        if (show == mShowBusy) {
            return;
        }
        mShowBusy = show;
        if (show) {
            if (mProgressDialogFragment == null) {
                mProgressDialogFragment = new ProgressDialogFragment();
            }
            mProgressDialogFragment.show(getSupportFragmentManager(), "");
        } else if (mProgressDialogFragment != null){
            // This uses the same state-loss-tolerant call that BaseActivity uses.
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
     * 显示fragment
     * @param fragment fragment
     * @param containerViewId 根容器id
     * @param addToBackStack 是否加到返回栈
     * @param animated 是否动画
     * @param extras 扩展参数
     */
    protected void showFragment(Fragment fragment, int containerViewId, boolean addToBackStack, boolean animated, Bundle extras){
        // A null fragment makes the call a no-op, and no transaction is begun.
        if (fragment == null){
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animated) {
            // The order is enter, exit, pop enter, pop exit, so popping the back stack plays the
            // right-side animations.
            transaction.setCustomAnimations(
                    R.anim.slide_left_in, R.anim.slide_left_out,
                    R.anim.slide_right_in, R.anim.slide_right_out);
        }
        if (extras != null) {
            // Only applied when given; with null extras, any arguments already on the fragment
            // stay.
            fragment.setArguments(extras);
        }
        // Replace removes whatever fragments are in the container before adding this one.
        transaction.replace(containerViewId, fragment);
        if (addToBackStack) {
            // The entry is added under an empty-string name, so pressing back reverses this
            // replacement.
            transaction.addToBackStack("");
        }
        // Commits even after state is saved instead of throwing; such a transaction can be lost if
        // the activity is then recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Dlog.e(getClass().getName(), "onWindowFocusChanged:" + hasFocus);
        if (mCurrentFrament != null) {
            // Forwarded after logging so the selected fragment sees focus changes too.
            mCurrentFrament.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void beforeHandlerMessage(Object caller, int what) {
        super.beforeHandlerMessage(caller, what);
        // Hides any busy dialog before the superclass handles the message.
        showBusy(false);
    }
}
