// Stand-in for AliUser login SDK: the host's own login page classes.
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {

    private Class mLoginFragment;
    private Class mMobileLoginFragment;

    public void setFullyCustomizeLoginFragment(Class fragment) {
        mLoginFragment = fragment;
    }

    public Class getFullyCustomizeLoginFragment() {
        return mLoginFragment;
    }

    public void setFullyCustomizeMobileLoginFragment(Class fragment) {
        mMobileLoginFragment = fragment;
    }

    public Class getFullyCustomizeMobileLoginFragment() {
        return mMobileLoginFragment;
    }
}
