// Stand-in for AliUser login SDK: opens the login page.
package com.ali.user.mobile.navigation;

import android.content.Context;
import android.content.Intent;

import com.ali.user.mobile.login.ui.UserLoginActivity;

public class NavigatorManager {

    private static final NavigatorManager INSTANCE = new NavigatorManager();

    public static NavigatorManager getInstance() {
        return INSTANCE;
    }

    public void navToLoginPage(Context context, boolean mobileLogin) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra(UserLoginActivity.EXTRA_MOBILE_LOGIN, mobileLogin);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
