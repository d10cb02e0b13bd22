/*
 * Template for activities. onCreate runs a fixed order: performOnCreate, setContentView with
 * getLayoutResource, initView, ARouter injection, onCreateProcess, and finally onCreateEnd, which
 * counts a page exposure under getPageName. Around that it reports page appear and disappear on
 * resume and pause, records a start-up time on the first window focus change, and keeps one lazily
 * created loading dialog. Registrations and the dialog are cleaned up on destroy.
 */
package com.jaldedor.android.lite.common.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.umbra.activity.UmbraActivity;
import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.monitor.PerformanceUtil;
import com.jaldedor.android.lite.common.monitor.StepTimeCalculator;
import com.jaldedor.android.lite.common.monitor.page.PagePerformance;
import com.jaldedor.android.lite.common.statistics.XNTracker;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.common.util.RecordManager;
import com.jaldedor.android.lite.common.widget.LoadingDialog;
import com.jaldedor.android.lite.router.internal.PageMeta;

public abstract class BaseActivity extends UmbraActivity<Object, Object> {

  private LoadingDialog mLoadingDialog;
  private boolean isFirstWindowVisible = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs before the layout is set, so subclasses such as the MVP base can add lifecycle
    // observers early.
    performOnCreate();
    setContentView(getLayoutResource());
    initView();
    // Injection runs after initView, so injected fields are not yet set inside initView; they are
    // set by the time onCreateProcess runs.
    ARouter.getInstance().inject(this);
    XNLog.i("======" + getClass().getSimpleName() + " onCreate======");
    onCreateProcess(savedInstanceState);
    onCreateEnd();
  }

  protected void onCreateEnd() {
    getClass().getSimpleName();

    PagePerformance.countPageExposure(getPageName());
  }

  protected void performOnCreate() {
  }

  protected abstract @LayoutRes
  int getLayoutResource();

  protected abstract void initView();

  protected void onCreateProcess(Bundle savedInstanceState) {

  }

  public void showLoadingDialog() {
    showLoadingDialog(0);
  }

  /**
   * One dialog is created and then reused. Its text is set on every call, even while it is
   * showing, and the no-argument overload passes 0.
   */
  public void showLoadingDialog(@StringRes int resId) {
    if (mLoadingDialog == null) {
      mLoadingDialog = new LoadingDialog(this);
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

  public String getPageName() {
    PageMeta pageMeta = getClass().getAnnotation(PageMeta.class);
    if (pageMeta == null) {
      XNLog.w("PageMeta", getClass().getSimpleName() + " has no @PageMeta annotation");
      return getClass().getSimpleName();
    } else {
      return pageMeta.desc();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    String simpleName = getClass().getSimpleName();
    LogUtils.i("XN_Performance", simpleName + ">>>onWindowFocusChanged hasFocus:" + hasFocus);
    // The flag is cleared on the first focus change, whether focus was gained or lost, so a cost
    // is taken at most once per instance.
    if (isFirstWindowVisible) {
      isFirstWindowVisible = false;
      long startTimeCost = StepTimeCalculator.endCalculate(simpleName);
      // Only costs from 1 to 9,999 are reported. For example, 850 is logged and committed, while 0
      // or 12000 is dropped.
      if (startTimeCost > 0 && startTimeCost < 10_000) {
        PerformanceUtil.logActivityStartTimeCost(simpleName, startTimeCost);
        PagePerformance.commitPageStartTimeCost(simpleName,startTimeCost);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    XNTracker.pageAppear(this);
    PerformanceUtil.pageResume(getClass().getSimpleName());
  }

  @Override
  protected void onPause() {
    super.onPause();
    XNTracker.pageDisAppear(this);
    PerformanceUtil.pagePause(getClass().getSimpleName());
  }

  @Override
  protected void onDestroy() {
    // Unregistering and dismissing the dialog happen before super.onDestroy, so none of them
    // outlives the activity.
    RecordManager.unRegister(this);
    UmbraManager.unRegister(getUmbraKey());
    hideLoadingDialog();
    super.onDestroy();
  }
}
