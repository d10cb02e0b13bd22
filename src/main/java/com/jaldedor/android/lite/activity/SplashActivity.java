/*
 * Shows the splash layout with an immersive, dark-mode status bar, then starts login and sets up
 * app updates. Login does not run in initView: initView posts a message that InnerHandler handles
 * 500 ms later on the main thread by calling LoginCenter.login. The update setup runs straight
 * away and catches and logs its own exceptions, so a failure there does not stop the login.
 * showRetryLoginDialog lets the user either run the same login again or end the process.
 */
package com.jaldedor.android.lite.activity;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.taobao.update.Config;
import com.taobao.update.UpdateManager;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.lite.R;
import com.jaldedor.android.lite.common.base.BaseActivity;
import com.jaldedor.android.lite.common.dialog.DialogListener;
import com.jaldedor.android.lite.common.dialog.XNDialog;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.helper.LoginCenter;

public class SplashActivity extends BaseActivity {

  private static final int MSG_DO_LOGIN = 1;
  private InnerHandler handler;

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_splash;
  }

  @Override
  protected void initView() {
    XNStatusBarUtils.immerseStatusBar(this);
    XNStatusBarUtils.setDarkMode(this);
    handler = new InnerHandler();
    // The 500 ms delay lets initView, and with it onCreate, finish before the login starts.
    handler.sendEmptyMessageDelayed(MSG_DO_LOGIN, 500);

    // This runs at once, before the delayed login message arrives.
    checkAppUpdateVersion(getApplication());
  }

  /**
   * The dialog cannot be cancelled, so the user must pick a button: onConfirm starts the login
   * again, and onCancel ends the whole process with System.exit(0).
   */
  public void showRetryLoginDialog(String msg) {
    XNDialog.Builder builder = XNDialog.Builder.create();
    builder.setTitleStr("登录错误").setContentStr(msg).setLeftStr("退出").setRightStr("重试")
        .setCancelable(false);
    XNDialog dialog = builder.build();
    dialog.setDialogListener(new DialogListener() {
      @Override
      public void onConfirm() {
        LoginCenter.getInstance().login(SplashActivity.this);
      }

      @Override
      public void onCancel() {
        System.exit(0);
      }
    });
    dialog.show(getSupportFragmentManager(), "loginFail");
  }

  private void printStackTrace() {
    Log.e("Splash", "showRetryLoginDialog called");
    StackTraceElement[] caller = Thread.currentThread().getStackTrace();
    if (caller != null) {
      int traceLength = caller.length;
      String xnLogStr = XNLog.class.getSimpleName();
      // The loop starts at index 2, skipping the first two elements of the array.
      for (int i = 2; i < traceLength; i++) {
        StackTraceElement element = caller[i];
        // Frames whose file name minus ".java" equals XNLog's simple name are skipped, so the log
        // holds only calls from outside the logger.
        String className = element.getFileName().replace(".java", "");
        if (xnLogStr.equals(className)) {
          continue;
        }
        String methodName = element.getMethodName();
        int lineNumber = element.getLineNumber();
        StringBuilder sb = new StringBuilder();
        sb.append(className).append("->");
        sb.append(methodName).append("(");
        sb.append(lineNumber).append(") ");
        Log.e("Splash", sb.toString());
      }
    }
  }

  private void checkAppUpdateVersion(@NonNull Application application) {
    try {
      Config config = new Config(application);
      config.group = "jaldedor_lite";
      config.appName = "溪小鸟";
      config.ttid = com.milavan.middleware.common.config.Config.getTtid();
      config.forceInstallAfaterDownload = true;
      // Both activities are added to the static blackDialogActivity list by class name before init
      // is called.
      Config.blackDialogActivity.add("com.jaldedor.android.lite.activity.SplashActivity");
      Config.blackDialogActivity.add("com.ali.user.mobile.login.ui.UserLoginActivity");
      UpdateManager.getInstance().init(config, true);
    } catch (Exception e) {
      // Any exception from building the config or calling init ends here and is only logged.
      XNLog.e("SPlash", e.getMessage());
    }
  }

  private class InnerHandler extends Handler {

    public InnerHandler() {
      // Tying the handler to the main looper means handleMessage, and so the login, runs on the UI
      // thread.
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_DO_LOGIN:
          LoginCenter.getInstance().login(SplashActivity.this);
          break;

        // Any other message code is ignored.
        default:
          break;
      }
    }
  }
}
