/*
 * Base fragment that forwards each lifecycle callback to the FragmentLifeCycleCallbackManager
 * singleton and gives subclasses a fixed view setup sequence: findView, initView, registerView,
 * then loadData the first time or refreshData when the view is rebuilt. It also offers a loading
 * dialog whose show or hide requests are held until onResume, and passes results between
 * fragments. For results, showFragmentForResult marks the target's request bundle with this
 * fragment and a code, the target's setResult writes into this fragment's response bundle, and the
 * next onViewCreated here delivers it once through onFragmentResult. Back handling registers with
 * a host activity that implements IBackHandledInterface in onStart and unregisters in onStop;
 * toast, dialog, back-stack and sound helpers complete the class.
 */
package com.milavan.middleware.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.milavan.android.mblib.biz.config.MBConfig;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.holder.FragmentBundle;
import com.milavan.middleware.common.cache.ShareStore;
import com.milavan.middleware.common.cache.ShareStoreFactory;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.config.annotation.UTPages;
import com.milavan.middleware.common.monitor.FragmentLifeCycleCallback;
import com.milavan.middleware.common.monitor.FragmentLifeCycleCallbackManager;
import com.milavan.middleware.common.mtop.MtopMgr;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.middleware.common.utils.TtsEngine;
import com.milavan.middleware.mtop.AppMtopManager;
import com.milavan.umbra.activity.fragment.UmbraFragment;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodePage;
import com.milavan.wireless.sdk.uikit.CNToast;
import com.milavan.wireless.sdk.uikit.dialog.BaseDialogFragment;
import com.milavan.wireless.sdk.uikit.dialog.ConfirmDialogFragmentV2;
import com.milavan.wireless.sdk.uikit.dialog.MessageDialogFragment;
import com.milavan.wireless.sdk.uikit.dialog.ProgressDialogFragment;
import com.githang.statusbar.StatusBarCompat;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 *
 * Fragment 基类
 * 生命周期统一回调给 FragmentLifeCycleCallbackManager
 *
 * 内部都是protected 的方法都可以重载  public的方法最好不要重载
 */

public class MFragment extends UmbraFragment<Object, Object>  implements FragmentLifeCycleCallback.FragmentLifeCycleInfo,
                                                        NodePage.IPageName,NodePage.IPageParams {

	/**
	 * 未 resume 时记录的加载框状态，在 onResume 时再展示
	 */
	private boolean mShowBusyDelay;
	/**
	 * Cancelable flag for the deferred show; onResume passes it to showBusy.
	 */
	private boolean mShowBusyDelayCancelEnable;
	/**
	 * 未 resume 时记录的关闭加载框请求，在 onResume 时再执行
	 */
	private boolean mHideBusyDelay;
	/**
	 * Cached loading dialog, built lazily by getLoadingDialogFragment and set back to null by
	 * closeLoadingDialogFragment, so the next show builds a new one.
	 */
	protected DialogFragment mProgressDialogFragment;

	/**
	 * 是否存在存储
	 */
	private boolean mExistSaveIntance = false;

	/**
	 * share 存储
	 */
	private ShareStore mShareStore;

	/**
	 * Read from the runtime subclass in onCreate; stays null when the subclass has no UTPages
	 * annotation.
	 */
	protected UTPages mUTAnnotation;

	/**
	 * 数据请求参数的 Bundle 携带 request传递值
	 */
	protected FragmentBundle mFragmentRequsetBundle = new FragmentBundle();
	/**
	 * 数据响应接受容器 response 传递值
	 */
	private FragmentBundle mFragmentResponseBundle;

	/**
	 * Uses the runtime class, so each subclass gets its own simple name; getName returns it.
	 */
	private String TAG = getClass().getSimpleName();
	/* 需要忽略的关闭加载框次数*/
	private int mDismissBusyInvalidTimes = 0;

	/**
	 * Host activity seen as a back handler; set in onStart and cleared in onStop.
	 */
	private IBackHandledInterface mBackHandled;

    public static final int KEY_RESULT_SUCCESS = 9001;      //代表返回成功
    public static final int KEY_RESULT_FAILURE = 9002;      //代表返回失败
    public static final String KEY_PARA = "key_para";

    /**
     * True when onCreate received saved state, meaning the fragment is being recreated rather than
     * created fresh.
     */
    protected boolean isExistSaveIntance(){
        return mExistSaveIntance;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        // Each lifecycle override calls super first and then forwards the same arguments plus this
        // fragment to the callback manager.
        FragmentLifeCycleCallbackManager.getInstence().onInflate(context, attrs, savedInstanceState, this);
    }

	@Override public void onAttach(Context context) {
		super.onAttach(context);
        FragmentLifeCycleCallbackManager.getInstence().onAttach(context, this);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set here, before onViewCreated runs the subclass hooks, so they can tell a restore from
        // a fresh start.
        mExistSaveIntance = savedInstanceState != null;
        // getAnnotation returns null when the class lacks the annotation.
        mUTAnnotation = getClass().getAnnotation(UTPages.class);
            FragmentLifeCycleCallbackManager.getInstence().onCreate(savedInstanceState, this);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Listeners are told before super builds the view; the view returned is whatever the
        // superclass produces.
        FragmentLifeCycleCallbackManager.getInstence().onCreateView(inflater, container, savedInstanceState, this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

	private View mBackView;


	/**
	 * Unchecked cast: if V does not match the real view type, the ClassCastException appears at
	 * the caller's assignment.
	 */
	public <V extends View> V findElementById(final View root, @IdRes int id) {
		return (V) root.findViewById(id);
	}
	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(view != null){
			view.setClickable(true); // 避免点击穿透到下层布局
		}
		// Kept so doBack can post the delayed pop on this view's queue.
		mBackView = view;

        // Any pending result from a child fragment is delivered before findView and initView, so
        // onFragmentResult runs before the subclass has looked up its views in this pass.
        checkFragmentResult();

		// mIsFirstActivateView outlives the view, so when the same instance gets a new view (for
		// example after returning from the back stack) refreshData runs instead of loadData.
		findView(view, savedInstanceState);
		initView(view, savedInstanceState);
		registerView(view, savedInstanceState);
			// Stays true until onDestroyView; isActivateView reports it.
			mActivateView = true;
		if (mIsFirstActivateView) {
			mIsFirstActivateView = false;
			loadData(view, savedInstanceState);
		} else {
			refreshData(view, savedInstanceState);
		}
        FragmentLifeCycleCallbackManager.getInstence().onViewCreated(view, savedInstanceState, this);
	}

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            FragmentLifeCycleCallbackManager.getInstence().onActivityCreated(savedInstanceState, this);
    }

    @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
            FragmentLifeCycleCallbackManager.getInstence().onViewStateRestored(savedInstanceState, this);
    }

    @Override
	public void onStart() {
		FragmentActivity activity = getActivity();
		if(activity != null && activity instanceof IBackHandledInterface){
			// The fragment holds this activity reference until onStop clears it.
			mBackHandled = (IBackHandledInterface)activity ;
			// This fragment is registered only if no fragment is selected yet. onStop clears the
			// selection only if this fragment holds it.
			if(mBackHandled.getSelectedFragment() == null){
				mBackHandled.setSelectedFragment(this);
			}
		}
		// Registration happens before super.onStart and the callback dispatch.
		super.onStart();
            FragmentLifeCycleCallbackManager.getInstence().onStart(this);
    }

	@Override
	public void onResume() {
		super.onResume();

		// Replays a request made while not resumed; a pending show wins over a pending hide, and
		// showBusy clears both flags.
		if(mShowBusyDelay){
			showBusy(mShowBusyDelay, mShowBusyDelayCancelEnable);
		}else if(mHideBusyDelay){
			showBusy(false);
		}
		try {

		// Any exception from the config update is swallowed so the rest of onResume still runs.
		MBConfig.instance().updateConfig();//更新config
		}catch (Exception e){
		}
        FragmentLifeCycleCallbackManager.getInstence().onResume(this);
        // Runs after the manager callback; it is public so it can also be called directly.
        fragmentOnResume();
    }

    public void fragmentOnResume(){
        //pvc 相关数据统计
        Tracker.getInstance().pageAppear(this);
        // Only a BaseActivity host is told, and it receives getPoplayerParam, which is null unless
        // a subclass overrides it.
        if(getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).fragmentOnResume(this, getPoplayerParam());
        }
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        FragmentLifeCycleCallbackManager.getInstence().onCreateOptionsMenu(menu, inflater, this);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        FragmentLifeCycleCallbackManager.getInstence().onPrepareOptionsMenu(menu, this);
    }

    @Override public void onPause() {
		super.onPause();
        FragmentLifeCycleCallbackManager.getInstence().onPause(this);
        // Tracker and host notification come after the manager callback, as in onResume.
        fragmentOnPause();
    }

    public void fragmentOnPause(){
        //pvc 相关数据统计
        Tracker.getInstance().pageDisAppear(this);
        if(getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).fragmentOnPause(this, getPoplayerParam());
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentLifeCycleCallbackManager.getInstence().onSaveInstanceState(outState, this);
    }

    @Override
	public void onStop() {

		// Clears the selection only if this fragment still holds it, so a fragment that registered
		// later keeps it.
		if(mBackHandled != null){
			if(mBackHandled.getSelectedFragment() == this){
				mBackHandled.setSelectedFragment(null);
			}
			mBackHandled = null;
		}
		super.onStop();
            FragmentLifeCycleCallbackManager.getInstence().onStop(this);
    }

	@Override public void onDestroyView() {
			// Set false before super so isActivateView reports no view during teardown.
			mActivateView = false;
		// The reference is dropped without cancelling, so a toast already on screen stays until it
		// expires.
		mToast = null;
		super.onDestroyView();
            FragmentLifeCycleCallbackManager.getInstence().onDestroyView(this);
        // Fires on every view destruction, not only on final destroy, and the listener stays set,
        // so a rebuilt view fires it again.
        if(mNotifyFragmentResult != null)
			mNotifyFragmentResult.notifyResult();
	}

	@Override public void onDestroy() {
		super.onDestroy();
            FragmentLifeCycleCallbackManager.getInstence().onDestroy(this);
        // Runs after super.onDestroy; onDetach comes later, so getActivity can still find the host
        // here.
        fragmentOnDestroy();
	}

    public void fragmentOnDestroy(){
        if(getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).fragmentOnDestroy(this, getPoplayerParam());
        }
    }

	@Override public void onDetach() {
		super.onDetach();
            FragmentLifeCycleCallbackManager.getInstence().onDetach(this);
    }

    @Override
    public String getName() {
        // Same value as the runtime class's simple name.
        return TAG;
    }


	/**
	 * 获取share 存储操作指定句柄
	 * @return
	 */
	public ShareStore getShareStore() {
		// Created once per instance; the store name is "fragment_" plus the class simple name, so
		// every instance of one class shares it, e.g. a class OrderFragment uses
		// "fragment_OrderFragment".
		if (null == mShareStore) {
			mShareStore = ShareStoreFactory.createShareStore(getContext(), "fragment_" + getClass().getSimpleName());
		}
		return mShareStore;
	}

	/**
	 * 初始化视图
	 * @param root : 视图父
	 * @param savedInstanceState : 存储
	 */
	protected void initView(View root, Bundle savedInstanceState) {

	};

	/**
	 * 注册相关
	 * @param root : 视图父
	 * @param savedInstanceState : 存储
	 */
	protected void registerView(View root, Bundle savedInstanceState) {

	};

	/**
	 * First of the three setup hooks onViewCreated calls, before initView and registerView.
	 */
	protected void findView(View root, Bundle savedInstanceState) {

	};
	/**
	 * 请求数据并刷新刷新数据
	 * @param root
	 * @param savedInstanceState
	 */
	protected void loadData(View root, Bundle savedInstanceState) {

	};

	/**
	 * 刷新数据
	 * @param root
	 * @param savedInstanceState
	 */
	protected void refreshData(View root, Bundle savedInstanceState) {

	};
	/**
	 * 加载完成加载等待框关闭回调
	 * @param dialog : 被关闭的dialog
	 */
	protected void onLoadingDlgDismiss(DialogInterface dialog) {
	}

	/**
	 * 获取 Loading dialog
	 * @param msg
	 * @return
	 */
	protected synchronized DialogFragment getLoadingDialogFragment(String msg) {
		// Synchronized with closeLoadingDialogFragment. The first call builds the dialog with msg
		// and the shared dismiss listener; later calls only swap in the new msg, which is null on
		// showBusy's default path.
		if (null == mProgressDialogFragment) {
			DialogFragment dialog = ProgressDialogFragment.newInstance(msg);
			((ProgressDialogFragment) dialog).setOnDismissListener(mOnDismissListener);
			mProgressDialogFragment = dialog;
		} else {
			// 替换
			if (mProgressDialogFragment instanceof ProgressDialogFragment) {
				((ProgressDialogFragment) mProgressDialogFragment).setMsg(msg);
			}
		}
		return mProgressDialogFragment;
	}
	/**
	 * Always reports the key as consumed, even when doBack returns early because there is no
	 * activity.
	 */
	public boolean onBackPressed() {
		doBack();
		return true;
	}

	/**
	 * Exceptions from the pop, such as an IllegalStateException after state is saved, are printed
	 * and swallowed.
	 */
	protected void popBackStackImmediate(FragmentManager manager){
		if(manager != null){
			try {
				manager.popBackStackImmediate();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns false when the manager is null or the pop throws, otherwise the manager's own
	 * result.
	 */
	protected boolean popBackStackImmediate(FragmentManager manager, int id, int flags){
		if(manager != null){
			try {
				return manager.popBackStackImmediate(id, flags);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		return false;
	}
	protected boolean popBackStackImmediate(FragmentManager manager, String name, int flags){
		if(manager != null){
			try {
				return manager.popBackStackImmediate(name, flags);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		return false;
	}
	protected void doBack() {
		final FragmentActivity act = getActivity();
		if (null == act) {
			return;
		}
		final FragmentManager fm = act.getSupportFragmentManager();
		// A count of zero means nothing is left to pop, so the activity is finished instead.
		int fragmentCount = fm.getBackStackEntryCount();
		if (fragmentCount > 0) {
			// The keyboard is hidden first; the pop then runs 100 ms later on mBackView's queue,
			// or at once if no view was recorded. fm is captured, so the delayed pop still uses
			// this activity's manager.
			closeSoftInput();
			if (mBackView != null) {
				mBackView.postDelayed(new Runnable() {
					@Override
					public void run() {
						popBackStackImmediate(fm);
					}
				}, 100);
			} else {
				popBackStackImmediate(fm);
			}
		} else {
			act.finish();
		}
	}
	/**
	 * Shared by the cached dialog. Any dismissal, including the user cancelling, clears the busy
	 * flag so the next showBusy(true) is not skipped as already shown; then the subclass hook
	 * runs.
	 */
	private BaseDialogFragment.OnDismissListener mOnDismissListener = new BaseDialogFragment.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			setShowBusy(false);
			onLoadingDlgDismiss(dialog);
		}
	};
	/**
	 * True from the end of view setup in onViewCreated until onDestroyView.
	 */
	public boolean isActivateView() {
		return mActivateView;
	}

	/**
	 * 回退指定数量的 Fragment 堆栈
	 * @param backCount : 返回的个数
	 */
	public void fragmentBackStack(int backCount){
		// Zero or negative counts do nothing.
		if(backCount <1){
			return;
		}
		final FragmentManager fragmentManager = getFragmentManager();
		if(fragmentManager == null){
			return;
		}
		int entryCount = fragmentManager.getBackStackEntryCount();

		// Example: 5 entries and backCount 2 give index 3, and an inclusive pop from entry 3
		// removes entries 3 and 4. backCount 9 is capped to 5, giving index 0 and clearing the
		// stack.
		int backEntryCount = Math.min(entryCount, backCount);
		int stackTopIndex = entryCount - backEntryCount;
		// With an empty stack the index is 0, which equals entryCount, so this returns without
		// popping.
		if(stackTopIndex < 0 || stackTopIndex>= entryCount){
			return ;
		}

		FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(stackTopIndex);
		if(backStackEntry != null){
			// POP_BACK_STACK_INCLUSIVE removes the found entry as well as every entry above it.
			popBackStackImmediate(fragmentManager, backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}
	protected void invalidateOptionsMenu(){
		Activity activity = getActivity();
		if(activity != null){
			activity.invalidateOptionsMenu();
		}
	}
	/**
	 * Passes a null request code, so no result link is made.
	 */
	public void showFragment(Fragment fragment, boolean bAddToBack, boolean bAnim) {
		showFragmentForResult(fragment, bAddToBack, bAnim, null);
	}
	public void showFragment(Fragment fragment, boolean bAddToBack, boolean bAnim, Bundle bundle) {
		showFragmentForResult(fragment, bAddToBack, bAnim, bundle, null);
	}
	public void showFragmentForResult(Fragment fragment, boolean bAddToBack, boolean bAnim, Integer requestCode) {
		showFragmentForResult(fragment, bAddToBack, bAnim, null, requestCode);
	}
	/**
	 * The result link is made only when a code is given and the target is an MFragment. The target
	 * replaces this fragment in its container (getId), optionally goes on the back stack under an
	 * empty name, and is committed even after state is saved.
	 */
	public void showFragmentForResult(Fragment fragment, boolean bAddToBack, boolean bAnim, Bundle bundle, Integer requestCode) {
		FragmentActivity activity = getActivity();
		if(fragment == null || activity == null) return;

		// setResult in the target reads back this source reference and code.
		if(requestCode != null && fragment instanceof MFragment) {
			MFragment mFragment = (MFragment) fragment;
			mFragment.mFragmentRequsetBundle.setSrcFragment(this);
			mFragment.mFragmentRequsetBundle.setRequestCode(requestCode);
		}

		closeSoftInput();

		if(bundle != null){
			fragment.setArguments(bundle);
		}
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Arguments are enter, exit, pop-enter and pop-exit animations.
		if (bAnim) {
			transaction.setCustomAnimations(
					R.anim.slide_left_in,
					R.anim.slide_left_out,
					R.anim.slide_right_in,
					R.anim.slide_right_out);
		}

		// getId is the container id of this fragment, so this fragment's view is destroyed and
		// rebuilt on return, which is what runs checkFragmentResult.
		transaction.replace(getId(), fragment);
		if (bAddToBack) {
			transaction.addToBackStack("");
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Adds on top of this fragment in the same container, without animations. This fragment's view
	 * is not destroyed, so a result set by the new fragment reaches onFragmentResult only the next
	 * time this fragment's onViewCreated runs.
	 */
	public void showBottomPanelFragmentForResult(Fragment fragment, boolean bAddToBack, Bundle bundle, Integer requestCode) {
		FragmentActivity activity = getActivity();
		if(fragment == null || activity == null) return;

		if(requestCode != null && fragment instanceof MFragment) {
			MFragment mFragment = (MFragment) fragment;
			mFragment.mFragmentRequsetBundle.setSrcFragment(this);
			mFragment.mFragmentRequsetBundle.setRequestCode(requestCode);
		}

		closeSoftInput();
		if(bundle != null){
			fragment.setArguments(bundle);
		}
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

        transaction.add(getId(), fragment);
        if (bAddToBack) {
            transaction.addToBackStack("");
        }
        transaction.commitAllowingStateLoss();
    }

	/**
	 * Called once per result by checkFragmentResult.
	 */
	protected void onFragmentResult(int requestCode, int resultCode, Object data) {
	}

	public void fragmentDoBack(){
		doBack();
	}

	/**
	 * Implemented by a host activity to track which MFragment currently receives back events.
	 */
	public interface IBackHandledInterface {
		MFragment getSelectedFragment();
		void setSelectedFragment(MFragment selectedFragment);
	}

	/**
	 * No-op unless this fragment was opened with a request code. It writes the source's response
	 * bundle but does not pop; a second call overwrites the first, so the last result wins.
	 */
	public void setResult(int resultCode, Object data) {
		MFragment srcFragment = this.mFragmentRequsetBundle.getSrcFragment();
		if(srcFragment == null) {
			return;
		}
		if(null == srcFragment.mFragmentResponseBundle){
			srcFragment.mFragmentResponseBundle = new FragmentBundle();
		}
		// The request code is copied from this fragment's request bundle so the source can tell
		// which request answered.
		srcFragment.mFragmentResponseBundle.setRequestCode(this.mFragmentRequsetBundle.getRequestCode());
		srcFragment.mFragmentResponseBundle.setResultCode(resultCode);
		srcFragment.mFragmentResponseBundle.setResult(data);
	}

	/**
	 * Delivers the stored result once and clears it, so a rebuilt view does not see it again.
	 */
	protected void checkFragmentResult() {
		if(mFragmentResponseBundle != null) {
			onFragmentResult(mFragmentResponseBundle.getRequestCode()
					, mFragmentResponseBundle.getResultCode()
					, mFragmentResponseBundle.getResult());
			mFragmentResponseBundle = null;
		}
	}

	/**
	 * When resumed, acts at once. Otherwise it records the request for onResume; this public form
	 * always makes a deferred show cancelable.
	 */
	public void showBusyDelay(boolean show){
		if(isResumed()){
			showBusy(show);
			mShowBusyDelay = false;
		}else{
			// For example, showBusyDelay(false) while paused sets mHideBusyDelay, and onResume
			// then calls showBusy(false).
			mShowBusyDelay = show;
			mHideBusyDelay = !show;
			mShowBusyDelayCancelEnable = true;
		}
	}
	/**
	 * Same as the public form, but the caller chooses whether a deferred show can be cancelled.
	 */
	protected void showBusyDelay(boolean show, boolean cancelEnable){
		if(isResumed()){
			showBusy(show, cancelEnable);
			mShowBusyDelay = false;
		}else{
			mShowBusyDelay = show;
			mShowBusyDelayCancelEnable = cancelEnable;
			mHideBusyDelay = !show;
		}
	}
	/* 改变当前页面状态栏颜色*/
	protected void changeStatusColor(int color) {
		StatusBarCompat.setStatusBarColor(getActivity(), color);
	}

	/**
	 * Inner class, so it reaches this fragment's toast and busy helpers; callbacks arriving while
	 * the fragment is not resumed are dropped.
	 */
	protected abstract class MSubscriber<T extends BaseOutDo> extends MtopMgr.MtopSubscriber<T>{

		@Override public void onError(Throwable throwable, Object obj) {
			// When not resumed, nothing happens, so the busy dialog is left as it is.
			if(!isResumed()) return;
			if(throwable != null) {
				// An MtopException with a blank message shows the R.string.err_network text,
				// otherwise its own message; any other throwable shows getMessage.
				if (throwable instanceof MtopMgr.MtopException) {
					MtopMgr.MtopException milavanMtopException = (MtopMgr.MtopException) throwable;
					String errorMsg = milavanMtopException.getErrorMsg();
					if(StringUtils.isBlank(errorMsg)) {
						showInfoToast(R.string.err_network);
					} else {
						showInfoToast(errorMsg);
					}
				} else {
					showInfoToast(throwable.getMessage());
				}
			}
			// Reached for every error while resumed, including a null throwable.
			showBusy(false);
		}

		@Override public final void onNext(MtopResponse response) {
			if(!isResumed()) return;
			// mClazz is inherited; when null an MtopException is routed through onError, otherwise
			// the response is converted to that class and passed to onResult with mObject.
			if(mClazz == null){
				onError(new MtopMgr.MtopException(null));
			} else {
				onResult(AppMtopManager.ConvertResponseToOutputResult(response, mClazz), mObject);
			}
		}
	}
	/**
	 * Shows a cancelable busy dialog on the first event and hides it on error or completion.
	 */
	protected MtopMgr.MtopTransformer mMtopTransformer = new MtopMgr.MtopTransformer(){

			@Override
			protected void doOnError() {
				showBusy(false);
			}

			@Override
			protected void doOnFirst() {
				showBusy(true);
			}

			@Override
			protected void doOnCompleted() {
				showBusy(false);
			}

	};

	/**
	 * Defaults to a cancelable dialog.
	 */
	public boolean showBusy(boolean show){
		return showBusy(show, true);
	}
	public boolean showBusy(boolean show, boolean cancelEnable){
		return showBusy(show, cancelEnable, null);
	}
	/**
	 * Core busy control. It clears pending deferred requests, returns true if the flag already
	 * matches, lets the ignore counter swallow hides, and returns false when detached. A show
	 * needs a resumed fragment and a dialog not already added; a hide closes and drops the cached
	 * dialog.
	 */
	public boolean showBusy(boolean show, boolean cancelEnable, String message){
		mShowBusyDelay = false;
		mHideBusyDelay = false;
		// Compares the flag, not the dialog, so a hide while not busy returns true without
		// touching the ignore counter.
		if (isShowBusy() == show) {
			return true;
		}
		// Example: after setDismissBusyInvalidTimes(2), the first two hides while busy return
		// false and leave the dialog up; the third closes it.
		if (!show && mDismissBusyInvalidTimes > 0) {
			mDismissBusyInvalidTimes--;
			return false;
		}
		// Not attached: nothing is shown or closed and the flag is left unchanged.
		if(getActivity() == null){
			return false;
		}
		// The flag is set before the dialog exists, and each failure path below resets it to
		// false.
		setShowBusy(show);
		// message is null on the default path, and a cached dialog gets that null through setMsg.
		DialogFragment dialog = getLoadingDialogFragment(message);
		if(dialog == null){
			setShowBusy(false);
			return !show;
		}
		if(show) {
			// A show while not resumed is refused here rather than deferred; showBusyDelay handles
			// that case.
			if (dialog.isAdded() || !isResumed()) {
				setShowBusy(false);
				return false;
			}
			dialog.setCancelable(cancelEnable);
			// Shown through the child fragment manager under an empty tag.
			dialog.show(getChildFragmentManager(), "");
		} else {
			closeLoadingDialogFragment();
		}
		return true;
	}
	public void setShowBusy(boolean showBusy) {
		mShowBusy = showBusy;
	}
	protected boolean isShowBusy() {
		return mShowBusy;
	}
	/**
	 * Intended busy state that isShowBusy reports; it is set directly and never checked against
	 * the dialog itself.
	 */
	private boolean mShowBusy;
	/**
	 * 设置需要忽略的关闭加载框次数
	 * @param times
	 */
	public void setDismissBusyInvalidTimes(int times) {
		// Consumed only by showBusy(false) calls made while the busy flag is true.
		mDismissBusyInvalidTimes = times;
	}

	private boolean mActivateView = false;
	/**
	 * Never reset to true, so only the first onViewCreated of an instance calls loadData.
	 */
	private boolean mIsFirstActivateView = true;

	/**
	 * After the superclass step, any busy dialog is hidden for each handled message.
	 */
	@Override public void beforeHandlerMessage(Object obj, int msg) {
		super.beforeHandlerMessage(obj, msg);
		showBusy(false);
	}

    /**
     * Always returns true. It dismisses only when the dialog is attached to a manager, logs any
     * exception, and nulls the cache in every case so the next show builds a new dialog.
     */
    protected synchronized boolean closeLoadingDialogFragment() {
        if(null == mProgressDialogFragment){
            return true;
        }
        try{
            if(mProgressDialogFragment.getFragmentManager() != null){
                mProgressDialogFragment.dismissAllowingStateLoss();
            }
        }catch (Exception e){
            Log.w("dialog", "dismiss:" + e.getMessage());
        }
        mProgressDialogFragment = null;
        return true;
    }

	/**
	 * Last toast shown; each helper cancels it before showing a new one so toasts do not queue.
	 */
	private Toast mToast;

    /**
     * Runs on the caller's thread; showInfoToastForceMain posts to the main looper instead.
     */
    public void showInfoToast(CharSequence text) {
        toastCancel();
        mToast = CNToast.showObvious(getContext(), R.drawable.icon_send_infomation, text);
    }

	/**
	 * Posted to the main looper; at run time the old toast is cancelled, and a new one is shown
	 * only if the fragment still has an activity.
	 */
	public void showInfoToastForceMain(final CharSequence text) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				toastCancel();
				if(getActivity() != null){
					mToast = CNToast.showObvious(getContext(), R.drawable.icon_send_infomation, text);
				}
			}
		};
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void showToastDebug(final CharSequence text) {
		// Shown only when Config.showLog() is true, as a long toast prefixed with "debug:".
		if (Config.showLog()) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					toastCancel();
					if (getActivity() != null) {
						mToast = CNToast.showLong(getActivity(), "debug:" + text);
					}
				}
			};
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

    public void toastCancel(){
        if(mToast != null){
            mToast.cancel();
        }
    }

	/**
	 * Does nothing when the fragment is not attached.
	 */
	protected void showInfoToast(int resId) {
		Context ctx = getContext();
		if (null == ctx) {
			return;
		}
		showInfoToast(ctx.getText(resId));
	}

	protected void showOkToast(CharSequence text) {
		toastCancel();
		mToast = CNToast.showObvious(getContext(),R.drawable.icon_ok, text);
	}

	protected void showOkToast(int resId) {
		showOkToast(getContext().getText(resId));
	}

	/**
	 * Uses the manager that holds this fragment, not the child manager. Any dialog under the
	 * "MessageDialogFragment" tag is dismissed first, so at most one is shown through this helper.
	 */
	public MessageDialogFragment showMessageDlg(String title, String msg) {
		final FragmentManager manager = getFragmentManager();
		MessageDialogFragment dlg = (MessageDialogFragment) manager.findFragmentByTag("MessageDialogFragment");
		if(dlg != null){
			dlg.dismiss();
		}
		dlg = MessageDialogFragment.newInstance(title, msg);
		dlg.show(manager, "MessageDialogFragment");
		return dlg;
	}
	public MessageDialogFragment showMessageDlg(String title, String msg, boolean cancelable, BaseDialogFragment.OnDismissListener onDismissListener){
		final FragmentManager manager = getFragmentManager();
		MessageDialogFragment dlg = (MessageDialogFragment) manager.findFragmentByTag("MessageDialogFragment");
		if(dlg != null){
			dlg.dismiss();
		}
		dlg = MessageDialogFragment.newInstance(title, msg, cancelable);
		dlg.show(manager, "MessageDialogFragment");
		dlg.setOnDismissListener(onDismissListener);
		return dlg;
	}
	public MessageDialogFragment showMessageDlg(int titleRes, int msgRes) {
		return showMessageDlg(getString(titleRes), getString(msgRes));
	}

	public MessageDialogFragment showMessageDlg(int msgRes) {
		return showMessageDlg(getString(msgRes));
	}

	public MessageDialogFragment showMessageDlg(String msg) {
		// Shown with a null title.
		return showMessageDlg(null, msg);
	}


	/**
	 * Hides the keyboard using the focused view inside this fragment, or the root view if nothing
	 * is focused. It returns early when detached, without a view, or when the view has no window
	 * token; HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly.
	 */
	public void closeSoftInput() {
		if (getContext() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		View v = getView();// 隐藏键盘
		if (null == v) {
			return;
		}
		View vFound = v.findFocus();
		if(vFound != null){
			v = vFound;
		}
		if (null == v || v.getWindowToken() == null) {
			return;
		}
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void playSound(String fileName) {
		// Each helper hands the request to the TtsEngine singleton to play right away.
		TtsEngine.instance().playAudioFileImmediately(fileName);
	}

	public void playSound(String fileName, boolean isLoop) {
		TtsEngine.instance().playAudioFileImmediately(fileName, isLoop);
	}
	public void playText(String text) {
		TtsEngine.instance().playText(text);
	}

	/* 成功提示音*/
	public void playSuccess() {
		// This and the other fixed-sound helpers each pass one file name to playSound(String).
		playSound("right.mp3");
	}

	/* 预警提示音*/
	protected void playWarn() {
		playSound("warn.wav");
	}

	/* 错误提示音*/
	public void playError() {
		playSound("error.wav");
	}

	/* 拦截提示音*/
	public void playIntercept() {
		playSound("intercept.mp3");
	}

	/* 拦截变更不可揽*/
	public void playInterceptChange() {
		playSound("intercept_change.mp3");
	}


	/* 不可揽变更可揽*/
	protected void playRejectedChange() {
        playSound("rejected_change.mp3");
	}


	/* 预约提示音*/
	public void playAppointment() {
		playSound("warn_appointment.mp3");
	}


	public void playDwd() {
		playSound("warn_dwd.mp3");
	}

	/* 重复扫描提示音*/
	public void playDuplcate() {
		playSound("duplicate.mp3");
	}

	public void playGuipin() {
        playSound("app_guipin.mp3");
	}

	public void playDi(){
		playSound("speech_action.mp3");
	}

	public void playNonCommonDispatch(){
		playSound("non_common_dispatch.mp3");
	}

	/**
	 * Queues the pop asynchronously; an IllegalStateException, such as after state is saved, is
	 * printed and swallowed. With an empty stack nothing happens, and the activity is not
	 * finished.
	 */
	public void popBackStack() {
		if (getFragmentManager() == null) {
			return;
		}
		try {
			getFragmentManager().popBackStack();
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same single-instance pattern as showMessageDlg, using the "ConfirmDialogFragment" tag; type
	 * is passed through to newInstance.
	 */
	protected ConfirmDialogFragmentV2 showConfirmDlgV2(String title, String msg, String okBtnText, String cancelBtnText
			, ConfirmDialogFragmentV2.OnConfirmClickListener clickListener,int type) {

		final FragmentManager fm = getFragmentManager();
		ConfirmDialogFragmentV2 confirmDlg = (ConfirmDialogFragmentV2) fm.findFragmentByTag("ConfirmDialogFragment");
		if(confirmDlg != null){
			confirmDlg.dismiss();
		}
		confirmDlg = ConfirmDialogFragmentV2.newInstance(title, msg, okBtnText, cancelBtnText,type);
		confirmDlg.setOnConfirmClickListener(clickListener);
		confirmDlg.show(fm, "ConfirmDialogFragment");
		return confirmDlg;
	}

	/**
	 * 错误信息的处理
	 * @param throwable
	 * @return
	 */
	public boolean showErrorInfoFromMtop(Throwable throwable) {
		// Returns false for null or non-Mtop throwables so callers can show their own message. It
		// returns true for an MtopException even when retMsg is empty and no toast appears.
		if(throwable == null){
			return  false;
		}
		if(!(throwable instanceof MtopMgr.MtopException)){
			return  false;
		}
		MtopMgr.MtopException milavanMtopException = (MtopMgr.MtopException)throwable;
		MtopResponse response = milavanMtopException.getMtopResponse();
		LogUtil.d("errorMsgParse responseCode:" + response.getRetMsg() + " code:" + response.getRetCode());
		if(!TextUtils.isEmpty(response.getRetMsg())){
			showInfoToast(response.getRetMsg());
		}
		return true;
	}

	/**
	 * The field starts non-null, so this normally returns whatever code the bundle holds; 0 only
	 * if it was nulled.
	 */
	public int getFragmentRequestCode() {
		if (mFragmentRequsetBundle == null) {
			return 0;
		}
		return mFragmentRequsetBundle.getRequestCode();
	}

	/**
	 * Fired from onDestroyView.
	 */
	private NotifyFragmentResult mNotifyFragmentResult;
    @Override
    public String getTrackerPageName() {
        return this.getClass().getSimpleName();
    }

    public void setNotifyFragmentResult(NotifyFragmentResult notifyFragmentResult){
		mNotifyFragmentResult = notifyFragmentResult;
	}

	public interface NotifyFragmentResult{
		void notifyResult();
	}

	/**
	 * Null by default; passed to a BaseActivity host on resume, pause and destroy.
	 */
	public Bundle getPoplayerParam(){
		return null;
	}

	/**
	 * Null by default; subclasses can supply page parameters.
	 */
	@Override
	public Map<String,String> getTrackerPageParams(){
		return null;
	}

    @Override
    public Fragment getFragment() {
        return this;
    }

    public void onWindowFocusChanged(boolean hasFocus){
		//子类复写
    }

	protected void showBackButton(boolean show) {
	}

	protected void showCustomTitle(final boolean visable,final CharSequence title) {
	}
	/**
	 * Returns null by default; the Boolean return lets overrides give true, false or null.
	 */
	public Boolean handleBackMenu() {
		return null;
	}
	public Boolean handleOnKeyDown(int keyCode, KeyEvent event) {
		return null;
	}
}
