/*
 * Base for MVP screens. A ControllerProxy is built for each instance from a factory keyed on the
 * concrete subclass. It is added as a lifecycle observer in performOnCreate and removed again in
 * onDestroy. Subclasses can also call regBizActionReceiver to listen for local broadcasts whose
 * actions come from getActions; the finish action runs a hook and then closes the activity. The
 * receiver is unregistered in onDestroy.
 */
package com.jaldedor.android.lite.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.mvp.factory.ControllerFactoryImpl;
import com.jaldedor.android.base.mvp.proxy.ControllerProxy;

public abstract class AbstractMvpActivity<V extends MvpView, C extends BaseController<V>>
    extends BaseActivity {

  public static final String ACTION_FINISH_ACTIVITY = "com.jaldedor.android.finishactivity";
  private LocalBroadcastManager mLocalBroadcastManager;
  private BroadcastReceiver mReceiver;
  /**
   * This initializer runs during construction, so getClass() already gives the concrete subclass.
   * The unchecked cast needs that subclass to implement V.
   */
  private ControllerProxy<V, C> mControllerProxy = new ControllerProxy<>(
      (V) this, ControllerFactoryImpl.<V, C>createFactory(getClass())
  );

  protected C getController() {
    return mControllerProxy.getController();
  }

  @Override
  public View onCreateView(View parent, String name, Context context, AttributeSet attrs)   {
    return super.onCreateView(parent, name, context, attrs);
  }


  @Override
  protected void performOnCreate() {
    super.performOnCreate();

    // BaseActivity.onCreate calls this before setContentView, so the proxy sees the lifecycle from
    // onCreate on.
    getLifecycle().addObserver(mControllerProxy);
  }

  /**
   * Call this at most once while a receiver is registered. A second call throws, because mReceiver
   * is still set.
   */
  protected void regBizActionReceiver() {
    IntentFilter filter = prepareIntentFilter(getActions());
    registerLocalCommonReceiver(filter);
  }

  private void registerLocalCommonReceiver(IntentFilter filter) {
    if (null != mReceiver) {
      throw new ExceptionInInitializerError("the receiver have registerd");
    }

    mReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
        onReceiveProcess(intent);
      }
    };

    // The manager is taken from the application context, not from the activity.
    mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
    mLocalBroadcastManager.registerReceiver(mReceiver, filter);
  }

  @NonNull
  private IntentFilter prepareIntentFilter(String[] actions) {
    IntentFilter filter = new IntentFilter();
    for (String action : actions) {
      filter.addAction(action);
    }
    return filter;
  }

  /**
   * Subclasses that add actions should call super so the finish action is still handled. The
   * boolean from onActionFinishReceive is ignored, and finish() runs either way.
   */
  protected void onReceiveProcess(Intent intent) {
    if (ACTION_FINISH_ACTIVITY.equals(intent.getAction())) {
      onActionFinishReceive();
      finish();
    }
  }

  protected boolean onActionFinishReceive() {
    return false;
  }

  /**
   * Overrides must keep ACTION_FINISH_ACTIVITY in the array if the activity should still close on
   * that broadcast.
   */
  @NonNull
  protected String[] getActions() {
    return new String[]{ACTION_FINISH_ACTIVITY};
  }

  /**
   * Clearing mReceiver makes a second call do nothing and allows regBizActionReceiver to register
   * again.
   */
  public void unregisterFinishReceiver() {
    if (null != mReceiver && null != mLocalBroadcastManager) {
      mLocalBroadcastManager.unregisterReceiver(mReceiver);
      mReceiver = null;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterFinishReceiver();
    getLifecycle().removeObserver(mControllerProxy);
  }
}
