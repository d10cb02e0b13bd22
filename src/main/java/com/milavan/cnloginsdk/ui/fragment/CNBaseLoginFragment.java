/*
 * Base of the two login pages: the subclass supplies the layout, the account input and the
 * LoginParam, and this class wires the shared views and sends the request. onViewCreated runs
 * initViews, which binds the views, hooks the login, switch-account and more buttons, fills the
 * protocol line and, when the device has history accounts, shows the first one instead of the
 * input. A login click asks the subclass for a LoginParam and, if it is not null, starts a
 * BaseLoginPresenter; results come back through the BaseLoginView methods as toasts.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.jaldedor.android.lite.R;

import java.util.List;

/**
 * What the account and the SMS login pages share: logo area, history account panel, protocol line,
 * the "more" menu and sending a login to the login SDK.
 */
public abstract class CNBaseLoginFragment extends BaseFragment implements BaseLoginView {

    /**
     * Set only when the fragment attaches to an Activity context.
     */
    protected Activity mAttachedActivity;
    protected View upperContainer;
    protected ImageView mAvatarIV;
    protected View mHistoryLoginLL;
    protected TextView mHistoryAccountTV;
    protected TextView mProtocolTV;
    protected View mLoginBtn;
    /**
     * The history account in use, or null while the empty account input is shown; subclasses read
     * it to pick the account or mobile.
     */
    protected HistoryAccount mSelectHistoryAccount;

    protected abstract int getLayoutContent();

    /** Reads the input into a login request; null when something is missing (the user was told). */
    protected abstract LoginParam buildLoginParam();

    /** Label and action of the "more" menu entry that switches to the other login page. */
    protected abstract boolean isMobileLogin();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mAttachedActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutContent(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Subclasses override this, bind their own fields first and then call it, since
     * showAccountInput, reached through switchMode, uses those fields.
     */
    public void initViews(View root) {
        upperContainer = root.findViewById(R.id.aliuser_login_upper_container);
        mAvatarIV = root.findViewById(R.id.aliuser_login_avatar);
        mHistoryLoginLL = root.findViewById(R.id.aliuser_login_history_ll);
        mHistoryAccountTV = root.findViewById(R.id.aliuser_login_history_account);
        mProtocolTV = root.findViewById(R.id.aliuser_login_protocol_tv);
        mLoginBtn = root.findViewById(R.id.aliuser_login_login_btn);
        mLoginBtn.setOnClickListener(v -> onLoginAction());
        // The switch-account button always returns to the empty input and drops the history
        // account.
        root.findViewById(R.id.aliuser_login_switch_account).setOnClickListener(v -> switchMode(true, null));
        root.findViewById(R.id.login_more_opt_btn).setOnClickListener(v -> showBottomMenu());
        mProtocolTV.setText(getString(R.string.cnloginsdk_agree_license_lite) + getString(R.string.cnloginsdk_milavan_service_agreement)
                + getString(R.string.cnloginsdk_privacy_policy));
        List<HistoryAccount> accounts = SecurityGuardManagerWraper.getHistoryAccounts();
        // Only the first history entry is shown; with no history the page keeps the input state
        // its layout starts with.
        if (!accounts.isEmpty()) {
            switchMode(false, accounts.get(0));
        }
    }

    protected void showBottomMenu() {
        final String other = isMobileLogin() ? "账号密码登录" : "短信验证码登录";
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{other, "取消"}, (dialog, which) -> {
                    // Item 0 switches to the other login mode and item 1 only closes the dialog;
                    // nothing switches when the host is not a UserLoginActivity.
                    if (which == 0 && getActivity() instanceof UserLoginActivity) {
                        ((UserLoginActivity) getActivity()).switchLoginMode(!isMobileLogin());
                    }
                })
                .show();
    }

    /** isSwitchUser shows the empty input for another account; otherwise the given history account. */
    protected void switchMode(boolean isSwitchUser, HistoryAccount selectHistoryAccount) {
        // A null history account is treated like a switch-user request, so the history panel is
        // never shown empty.
        if (isSwitchUser || selectHistoryAccount == null) {
            mSelectHistoryAccount = null;
            mHistoryLoginLL.setVisibility(View.GONE);
            showAccountInput(true);
        } else {
            switchToHistoryMode(selectHistoryAccount);
        }
    }

    protected void switchToHistoryMode(HistoryAccount selectHistoryAccount) {
        mSelectHistoryAccount = selectHistoryAccount;
        mHistoryAccountTV.setText(selectHistoryAccount.userInputName);
        mHistoryLoginLL.setVisibility(View.VISIBLE);
        showAccountInput(false);
        updateAvatar(selectHistoryAccount.headImg);
    }

    /** Shows or hides the account input of the page. */
    protected abstract void showAccountInput(boolean show);

    /**
     * Empty here, so the avatar stays as the layout shows it unless a subclass overrides this.
     */
    protected void updateAvatar(String avatarUrl) {
    }

    protected void onLoginAction() {
        // A null param skips the presenter entirely, so no request is sent.
        LoginParam param = buildLoginParam();
        if (param != null) {
            new BaseLoginPresenter(this, param).login();
        }
    }

    protected void toast(String msg) {
        // No toast while detached or when the message is empty, so an empty failure message stays
        // silent.
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Activity getBaseActivity() {
        return getActivity();
    }

    @Override
    public void onPwdError() {
        // Only shows the message; CNUserLoginFragment also clears the password.
        toast("账号或密码错误");
    }

    @Override
    public void onLoginFail(int code, String message) {
        toast(message);
    }
}
