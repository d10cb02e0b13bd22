/*
 * Runs the startup login sequence and decides where the app goes after login. The constructor
 * registers a login observer and then initializes XNLogin. login() records the start and
 * initializes AliMemberSDK, and on success starts the cn login. A cn login success triggers the
 * home route query, and processMMCStatus caches that response for the user. It then either starts
 * the tb login, when routeUrl is empty, or opens the route in the web container. A tb login
 * success opens the main activity. LoginWatcher times each step, and a failure at any step shows a
 * retry dialog, but only while the splash screen is on top.
 */
package com.jaldedor.android.lite.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.utils.SPUtils;
import com.milavan.umbra.activity.ActivityStack;
import com.milavan.umbra.activity.UmbraActivity;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.lite.LApplication;
import com.jaldedor.android.lite.activity.SplashActivity;
import com.jaldedor.android.lite.common.data.NetworkObserver;
import com.jaldedor.android.lite.common.data.response.BaseResponse;
import com.jaldedor.android.lite.common.event.UserChangedEvent;
import com.jaldedor.android.lite.common.login.XNLogin;
import com.jaldedor.android.lite.common.login.internal.LoginObserver;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.data.AppData;
import com.jaldedor.android.lite.router.PageRouter;
import com.jaldedor.android.lite.router.WindvaneRouter;
import com.jaldedor.android.lite.utils.AppSls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginCenter {

  /**
   * This is volatile so that the unlocked first check in getInstance sees a fully built instance
   * and not a partly constructed one.
   */
  private static volatile LoginCenter instance;

  /**
   * Holds the user id seen by the last processMMCStatus call and starts as null. The first route
   * success therefore posts UserChangedEvent unless XNLogin.getUserId() also returns null.
   */
  private String cnUserId;
  /**
   * There is one watcher for the singleton's whole life, so its timestamps carry over from one
   * login attempt to the next.
   */
  private LoginWatcher loginWatcher = new LoginWatcher();

  /**
   * Runs only once, through getInstance. It wires the observer first and then initializes XNLogin
   * with the application object.
   */
  private LoginCenter() {
    XNLogin.registerObserver(new LoginObserver() {
      @Override
      public void onCnLoginSuccess(String userId) {
        debugToast("会员登录成功，查询入驻状态");
        loginWatcher.onCnLoginSuccess();
        queryMMCSettled();
      }

      @Override
      public void onCnLoginFail(int errCode, String errMsg) {
        // The dialog text has the form message(code), so message "timeout" with code -1 is shown
        // as "timeout(-1)".
        promptRetryDialog(errMsg + "(" + errCode + ")");
      }

      @Override
      public void onTbLoginSuccess(String userId, Map session) {
        // The tb login is the last step. If the top activity is no longer the splash screen,
        // nothing navigates here.
        loginWatcher.onTbLoginSucess();
        UmbraActivity current = ActivityStack.getTopActivity();
        if (current instanceof SplashActivity) {
          PageRouter.launchMainActivity(current);
        }
      }

      @Override
      public void onTbLoginFail(String errCode, int accountStatus, String error) {
        // The three values are joined with "|", so errCode "7", status 2 and error "busy" become
        // "7|2|busy".
        promptRetryDialog(errCode + "|" + accountStatus + "|" + error);
      }
    });

    XNLogin.init(LApplication.getInstance());
  }

  /**
   * The message is dropped when the top activity is not a SplashActivity or when there is no
   * activity, because instanceof is false for null.
   */
  private void promptRetryDialog(String msg) {
    UmbraActivity current = ActivityStack.getTopActivity();
    if (current instanceof SplashActivity) {
      ((SplashActivity) current).showRetryLoginDialog(msg);
    }
  }

  public static LoginCenter getInstance() {
    if (instance == null) {
      synchronized (LoginCenter.class) {
        if (instance == null) {
          instance = new LoginCenter();
        }
      }
    }
    return instance;
  }

  /**
   * Each call resets the SDK init timestamp, which becomes the loginId attached to every later
   * step of this attempt.
   */
  public void login(Activity activity) {
    loginWatcher.onStartSdkInit();

    AliMemberSDK.init(activity, new InitResultCallback() {

      @Override
      public void onFailure(int code, String message) {
        promptRetryDialog(message + "(" + code + ")");
      }

      @Override
      public void onSuccess() {
        debugToast("AliMemberSDK 初始化成功");
        loginWatcher.onStartCnLogin();
        XNLogin.cnLogin(activity);
      }
    });
  }

  private void debugToast(String msg) {
  }

  /**
   * Sends an empty parameter map. A response counts as a success only when it is flagged
   * successful and carries non-null data; otherwise the server's error message goes to the retry
   * dialog.
   */
  private void queryMMCSettled() {
    AppData.queryHomeRoute(new HashMap<>()).subscribe(new NetworkObserver<BaseResponse<JSONObject>>() {
      @Override
      public void onResponse(BaseResponse<JSONObject> response) {
        if (response.isSuccess() && response.getData() != null) {
          debugToast("入驻查询成功");
          loginWatcher.onRouteSuccess();
          JSONObject stationData = response.getData();
          processMMCStatus(stationData);
        } else {
          debugToast("接口失败 @阿木");
          promptRetryDialog(response.getErrorMsg());
        }
      }

      @Override
      public void onFailure(Throwable e) {
        promptRetryDialog("网络错误");
        debugToast("网络错误 @阿木");
        XNLog.e("SPLASH", "queryRoute failed: " + e.toString());
      }
    });
  }

  /**
   * 解析驿站信息，更新本地缓存，分发给其他模块
   *
   * @param data 驿站信息
   */
  private void processMMCStatus(JSONObject data) {
    // The user id is read when the response arrives. The whole response JSON is stored under the
    // key "<userId>_stationInfo", which becomes "null_stationInfo" if the id is null.
    String userId = XNLogin.getUserId();
    String route = data.getString("routeUrl");

    SPUtils.instance().putString(userId + "_stationInfo", data.toString());

    // A UserChangedEvent is posted only when the id differs from the previous one, so repeat
    // logins by the same user post nothing.
    boolean userChanged = !TextUtils.equals(cnUserId, userId);
    cnUserId = userId;
    if (userChanged) {
      EventBus.getDefault().post(new UserChangedEvent(userId));
    }
    AppSls.slsDeviceInfo();

    Activity topActivity = ActivityStack.getTopActivity();

    // A missing or empty routeUrl leads to the tb login. Otherwise the route opens as a web page
    // with noBackPage set to true.
    if (TextUtils.isEmpty(route)) {
      // 没有路由地址时登录淘宝
      debugToast("开始登录淘宝");
      XNLogin.tbLogin();
    } else {
      // An activity that is missing or already finishing cannot start the web page, so the user is
      // told to restart instead.
      if (topActivity != null && !topActivity.isFinishing()) {
        WindvaneRouter.launchWebActivity(topActivity, route, true);
      } else {
        XNToast.show("系统异常，请重启App");
      }
    }
  }
}
