// Stand-in for AliUser login SDK: the login page host. It shows the host app's login fragment
// (account or SMS) and closes once the login succeeds.
package com.ali.user.mobile.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class UserLoginActivity extends AppCompatActivity {

    public static final String EXTRA_MOBILE_LOGIN = "mobileLogin";

    private int mContainerId;

    private final BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        mContainerId = View.generateViewId();
        container.setId(mContainerId);
        setContentView(container);
        LoginBroadcastHelper.registerLoginReceiver(this, mLoginReceiver);
        if (savedInstanceState == null) {
            switchLoginMode(getIntent().getBooleanExtra(EXTRA_MOBILE_LOGIN, false));
        }
    }

    /** Shows the account login page, or the SMS login page. */
    public void switchLoginMode(boolean mobileLogin) {
        if (AliUserLogin.mAppreanceExtentions == null) {
            return;
        }
        Class clazz = mobileLogin ? AliUserLogin.mAppreanceExtentions.getFullyCustomizeMobileLoginFragment()
                : AliUserLogin.mAppreanceExtentions.getFullyCustomizeLoginFragment();
        try {
            Fragment fragment = (Fragment) clazz.newInstance();
            getSupportFragmentManager().beginTransaction().replace(mContainerId, fragment).commitNow();
        } catch (Exception e) {
            throw new IllegalStateException("login page " + clazz, e);
        }
    }

    public Fragment getLoginFragment() {
        return getSupportFragmentManager().findFragmentById(mContainerId);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getLoginFragment();
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        BroadCastHelper.sendLoginCancelBroadcast();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LoginBroadcastHelper.unregisterLoginReceiver(this, mLoginReceiver);
        super.onDestroy();
    }
}
