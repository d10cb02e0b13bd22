/*
 * Base activity that wires a subclass's lifecycle into shared services. On create it restores
 * user, permission and reason-cache state from the saved bundle, and on save it writes the same
 * three back in the same order. Tracker hears of the page appearing on resume and disappearing on
 * pause, under the simple class name. Every setContentView runs the subclass's findView and then
 * initView, and back presses go first to the fragment recorded through setSelectedFragment and
 * then to doBackPressed. A single reusable progress dialog is shown and hidden by showBusy, and it
 * is hidden again before each handled message.
 */
package com.milavan.middleware.common.base.old;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.milavan.middleware.common.PermissionManager;
import com.milavan.middleware.common.base.MFragment;
import com.milavan.middleware.common.cache.ReasonCache;
import com.milavan.middleware.common.config.annotation.UTPages;
import com.milavan.middleware.common.dialog.ProgressDialogFragment;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.md.MBManager;
import com.milavan.middleware.common.utils.Dlog;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.umbra.activity.UmbraActivity;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodePage;
import com.milavan.wireless.sdk.uikit.shortcut.IDispatchEventListener;

import java.util.Map;

public abstract class BaseActivity extends UmbraActivity<Object, Object> implements MFragment.IBackHandledInterface, NodePage.IPageName, NodePage.IPageParams {
    /**
     * Holds the UTPages annotation of the concrete subclass, or null when the subclass carries
     * none; it is read once in onCreate.
     */
    protected UTPages mUTAnnotation;

    /**
     * True when onCreate received a saved bundle, meaning the activity is being recreated rather
     * than freshly started.
     */
    private boolean mExistSaveIntance = false;
    protected ProgressDialogFragment mProgressDialogFragment;
    private IDispatchEventListener mDispatchEventListener;
    private boolean mShowBusy;
    /**
     * Fragment that gets the first chance at back presses and receives window-focus changes;
     * fragments set it through setSelectedFragment, and it may be null.
     */
    private MFragment mCurrentFrament;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Tracker.getInstance().skipPage(this);

        mUTAnnotation = getClass().getAnnotation(UTPages.class);

        mExistSaveIntance = savedInstanceState != null;

        // The bundle is passed on as received, which is null on a fresh launch; these three
        // restores mirror the saves in onSaveInstanceState.
        UserManager.restoreInfo(savedInstanceState);

        PermissionManager.restoreInfo(savedInstanceState);

        ReasonCache.onRestoreInstanceState(savedInstanceState);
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

        // Paired with pageDisAppear in onPause, so each visible period of the page is reported to
        // Tracker once.
        Tracker.getInstance().pageAppear(this);

        MBManager.stopDurableEvent("cold_boot");
    }

    @Override
    protected void onPause() {
        super.onPause();

        Tracker.getInstance().pageDisAppear(this);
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
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so the content view exists when findView looks up views; calling
        // setContentView again repeats findView and initView.
        init();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        init();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Subclass hook that runs before each view the framework creates through this activity.
        openAutoLayout();
        return super.onCreateView(name, context, attrs);
    }

    private void init() {
        findView();
        initView();
    }

    protected abstract void findView();

    protected abstract void initView();

    protected boolean openAutoLayout() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener only observes the event; dispatch always continues to super, whose result
        // is returned.
        if (getOnDispatchEventListener() != null) {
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

    public void setOnDispatchEventListener(IDispatchEventListener onDispatchEventListener) {
        mDispatchEventListener = onDispatchEventListener;
    }

    public IDispatchEventListener getOnDispatchEventListener() {
        return mDispatchEventListener;
    }

    public void showBusy(boolean show) {
        // Guards against repeated calls: showBusy(true) twice shows the dialog once, and
        // showBusy(false) without an earlier show does nothing.
        if (show == mShowBusy) {
            return;
        }
        mShowBusy = show;
        if (show) {
            // The dialog fragment is created once and reused for every later show.
            if (mProgressDialogFragment == null) {
                mProgressDialogFragment = new ProgressDialogFragment();
            }
            mProgressDialogFragment.show(getSupportFragmentManager(), "");
        } else if (mProgressDialogFragment != null) {
            // Allows dismissal even after the activity state has been saved, where a plain dismiss
            // would throw.
            mProgressDialogFragment.dismissAllowingStateLoss();
        }
    }


    @Override
    public void beforeHandlerMessage(Object caller, int what) {
        super.beforeHandlerMessage(caller, what);
        // Any busy dialog is hidden before the superclass handles a message, so a caller that
        // showed it need not hide it.
        showBusy(false);
    }

    protected boolean isExistSaveIntance() {
        return mExistSaveIntance;
    }

    @Override
    public String getTrackerPageName() {
        // For a subclass named LoginActivity the page name is LoginActivity; subclasses override
        // this to choose another name.
        return this.getClass().getSimpleName();
    }

    @Override
    public Map<String, String> getTrackerPageParams() {
        // No extra page parameters by default; subclasses override this to supply them.
        return null;
    }

    @Override
    public void setSelectedFragment(MFragment selectedFragment) {
        this.mCurrentFrament = selectedFragment;
    }

    @Override
    public MFragment getSelectedFragment() {
        return mCurrentFrament;
    }

    /**
     * 注意：重写onBackPressed请使用：{@link #doBackPressed()}
     */
    @Override
    public final void onBackPressed() {
        // A true return from the selected fragment consumes the press; otherwise doBackPressed
        // runs, and any exception is printed instead of crashing the activity.
        try {
            if (mCurrentFrament != null && mCurrentFrament.onBackPressed()) {
                return;
            }
            doBackPressed();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Dlog.e(getClass().getName(), "onWindowFocusChanged:" + hasFocus);
        if (mCurrentFrament != null) {
            // Forwarded after logging so the selected fragment sees the same focus changes as the
            // activity.
            mCurrentFrament.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * 替代onBackPressed方法
     */
    protected void doBackPressed(){
        super.onBackPressed();
    }

    /**
     * A null manager is ignored, and exceptions, such as the IllegalStateException FragmentManager
     * throws once state is saved, are printed rather than propagated.
     */
    protected void popBackStackImmediate(FragmentManager fm){
        try {
            if(fm != null) {
                fm.popBackStackImmediate();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns whether an entry was popped; false also covers a null manager or a caught exception.
     */
    protected boolean popBackStackImmediate(FragmentManager fm, int id, int flags) {
        try {
            if(fm != null) {
                return fm.popBackStackImmediate(id, flags);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Works like the id variant but matches the back-stack entry by name.
     */
    protected boolean popBackStackImmediate(FragmentManager fm, String name, int flags) {
        try {
            if(fm != null) {
                return fm.popBackStackImmediate(name, flags);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
