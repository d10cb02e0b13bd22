/*
 * Account and password page: onLoginAction copies the account (history or typed) and the password
 * into fields before the base class calls buildLoginParam, which checks them.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.view.View;
import android.widget.EditText;

import com.ali.user.mobile.model.LoginParam;
import com.jaldedor.android.lite.R;

/**
 * Account and password login page.
 */
public class CNUserLoginFragment extends CNBaseLoginFragment {

    protected EditText mAccountET;
    protected EditText mPasswordET;
    protected String mCurrentAccount;
    protected String mCurrentPassword;

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_user_login;
    }

    @Override
    public void initViews(View root) {
        mAccountET = root.findViewById(R.id.aliuser_login_account_et);
        mPasswordET = root.findViewById(R.id.aliuser_login_password_et);
        // The fields are bound before super.initViews because it may call showAccountInput, which
        // uses them.
        super.initViews(root);
    }

    @Override
    protected boolean isMobileLogin() {
        return false;
    }

    @Override
    protected void showAccountInput(boolean show) {
        mAccountET.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Showing the input starts from empty fields, so switching to another account drops
            // both entries.
            mAccountET.setText("");
            mPasswordET.setText("");
        }
    }

    /** The history account when one is shown, else what was typed. */
    protected String getAccountName() {
        // The history name counts only while its panel is visible; after switch-account the typed
        // text is used instead.
        if (mSelectHistoryAccount != null && mHistoryLoginLL.getVisibility() == View.VISIBLE) {
            return mSelectHistoryAccount.userInputName;
        }
        return mAccountET.getText().toString().trim();
    }

    @Override
    protected LoginParam buildLoginParam() {
        // onLoginAction sets the password first, so only the account can be null here; an empty
        // account or password toasts and stops the login, while a password of spaces passes since
        // it is not trimmed.
        if (mCurrentAccount == null || mCurrentAccount.isEmpty() || mCurrentPassword.isEmpty()) {
            toast("请输入账号和密码");
            return null;
        }
        LoginParam param = new LoginParam();
        param.loginAccount = mCurrentAccount;
        param.loginPassword = mCurrentPassword;
        return param;
    }

    @Override
    protected void onLoginAction() {
        mCurrentAccount = getAccountName();
        mCurrentPassword = mPasswordET.getText().toString();
        super.onLoginAction();
    }

    @Override
    public void onPwdError() {
        super.onPwdError();
        mPasswordET.setText("");
    }
}
