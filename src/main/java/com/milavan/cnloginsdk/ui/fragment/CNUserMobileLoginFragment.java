/*
 * SMS code login page: the mobile comes from the history account when it has a phone, otherwise
 * from the input, and is used both to send the code and to build the LoginParam.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.model.LoginParam;
import com.jaldedor.android.lite.R;

/**
 * SMS login page: mobile number and the code sent to it.
 */
public class CNUserMobileLoginFragment extends CNBaseLoginFragment {

    protected EditText mMobileET;
    protected EditText mSmsCodeET;

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_mobile_login;
    }

    @Override
    public void initViews(View root) {
        mMobileET = root.findViewById(R.id.aliuser_login_mobile_et);
        mSmsCodeET = root.findViewById(R.id.aliuser_login_sms_code_et);
        // Sending needs only a mobile; the toast appears right after the call, without waiting for
        // any result.
        root.findViewById(R.id.aliuser_login_send_sms_code_btn).setOnClickListener(v -> {
            String mobile = getMobile();
            if (TextUtils.isEmpty(mobile)) {
                toast("请输入手机号");
            } else {
                UserLoginServiceImpl.getInstance().sendSmsCode(mobile);
                toast("验证码已发送");
            }
        });
        super.initViews(root);
    }

    @Override
    protected boolean isMobileLogin() {
        return true;
    }

    @Override
    protected void showAccountInput(boolean show) {
        // The mobile input stays visible whenever there is no history phone to use, even in
        // history mode.
        boolean noHistoryPhone = mSelectHistoryAccount == null
                || TextUtils.isEmpty(mSelectHistoryAccount.loginPhone);
        mMobileET.setVisibility(show || noHistoryPhone ? View.VISIBLE : View.GONE);
    }

    protected String getMobile() {
        // All three must hold: a history account, its panel visible and a non-empty phone; e.g. a
        // history account without a phone uses the typed mobile.
        if (mSelectHistoryAccount != null && mHistoryLoginLL.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(mSelectHistoryAccount.loginPhone)) {
            return mSelectHistoryAccount.loginPhone;
        }
        return mMobileET.getText().toString().trim();
    }

    @Override
    protected LoginParam buildLoginParam() {
        String mobile = getMobile();
        String code = mSmsCodeET.getText().toString().trim();
        // Both values are trimmed; either one empty toasts and returns null, so no request is
        // sent.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            toast("请输入手机号和验证码");
            return null;
        }
        LoginParam param = new LoginParam();
        param.loginAccount = mobile;
        param.smsCode = code;
        return param;
    }
}
