// Stand-in for AliUser login SDK: a one-key (SIM number) login page.
package com.ali.user.mobile.login.ui;

public interface OneKeyLoginView extends BaseLoginView {

    void onNeedShowFamilyAccount(String message, String token);

    void onNeedVerifyMobileForReg(String message, String mobile);

    void onNeedReg(String message, String token);
}
