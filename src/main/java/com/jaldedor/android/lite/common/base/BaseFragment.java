/*
 * Fragment base that loads data lazily through a status value. The status moves from DEFAULT to
 * INITED once initView has run in onViewCreated, and to LOADED_DATA when initData runs. initData
 * runs as soon as the view exists and the fragment counts as visible to the user, either straight
 * away in onViewCreated or later when setUserVisibleHint(true) arrives. After that, each visible
 * hint calls reUploadData. isActive is true only while the view exists.
 */
package com.jaldedor.android.lite.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.umbra.activity.fragment.UmbraFragment;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.widget.LoadingDialog;

public abstract class BaseFragment extends UmbraFragment {

  private static final String TAG = "BaseFragment";
  public static final int STATUS_DEFAULT = 0;
  public static final int STATUS_INITED = 1;
  public static final int STATUS_LOADED_DATA = 2;
  protected View mRootView;
  protected boolean isActive = false;
  /**
   * This starts as true, so a fragment that never gets a visibility hint loads its data in
   * onViewCreated.
   */
  private boolean isUserVisible = true;
  private int status = STATUS_DEFAULT;
  private LoadingDialog mLoadingDialog;

  /**
   * When the fragment is not attached to an activity, this falls back to ContextUtil's context.
   */
  public Context getApplicationContext() {
    if (getActivity() != null) {
      return getActivity().getApplication();
    }
    return ContextUtil.getContext();
  }

  public View getRootView() {
    return mRootView;
  }

  protected abstract @LayoutRes
  int getLayoutResource();

  protected abstract void initView(Bundle savedInstanceState);

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    mRootView = inflater.inflate(getLayoutResource(), container, false);
    return mRootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    isActive = true;
    initView(savedInstanceState);
    status = STATUS_INITED;
    if (isUserVisible()) {
      initData();
    }
  }

  /**
   * Overrides must call super so the status reaches LOADED_DATA; otherwise every visible hint
   * would call initData again.
   */
  protected void initData() {
    status = STATUS_LOADED_DATA;
    LogUtils
        .i(TAG, "initData: isUserVisible = " + isUserVisible() + " isVisible = " + isVisible());
  }

  public boolean isActive() {
    return isActive;
  }

  public int getStatus() {
    return status;
  }

  public boolean isUserVisible() {
    return isUserVisible;
  }

  private void setUserVisible(boolean userVisible) {
    isUserVisible = userVisible;
  }

  /**
   * Both checks run in order. From INITED, initData sets LOADED_DATA and the second check then
   * calls reUploadData in the same call. At DEFAULT nothing happens, and onViewCreated loads the
   * data later because the visible flag is already set.
   */
  protected void onUserVisible() {
    if (status == STATUS_INITED) {
      initData();
    }
    if (status == STATUS_LOADED_DATA) {
      reUploadData();
    }
  }

  protected void onUserInVisible() {
  }

  protected void reUploadData() {
  }

  /**
   * The hint can arrive before the view exists. The flag is stored first, so onViewCreated can
   * read it later.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    setUserVisible(isVisibleToUser);
    if (isVisibleToUser) {
      onUserVisible();
    } else {
      onUserInVisible();
    }
  }

  public void showLoadingDialog() {
    showLoadingDialog(0);
  }

  /**
   * Like the activity version, one dialog is reused and its text is refreshed on every call.
   */
  public void showLoadingDialog(@StringRes int resId) {
    if (mLoadingDialog == null) {
      mLoadingDialog = new LoadingDialog(getActivity());
    }
    mLoadingDialog.setLoadingText(resId);
    if (!mLoadingDialog.isShowing()) {
      mLoadingDialog.show();
    }
  }

  public void hideLoadingDialog() {
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
  }

  public LoadingDialog getLoadingDialog() {
    return mLoadingDialog;
  }

  /**
   * The status is left unchanged. If the view is created again, onViewCreated sets INITED and
   * loads the data again when the fragment is visible.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    isActive = false;
    hideLoadingDialog();
  }
}
