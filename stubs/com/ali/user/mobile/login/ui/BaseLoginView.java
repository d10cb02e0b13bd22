// Stand-in for AliUser login SDK: what a login page offers its presenter.
package com.ali.user.mobile.login.ui;

import android.app.Activity;

public interface BaseLoginView {

    Activity getBaseActivity();

    void onPwdError();

    void onLoginFail(int code, String message);
}
