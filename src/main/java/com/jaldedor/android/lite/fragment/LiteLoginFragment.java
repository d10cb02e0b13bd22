/*
 * Customizes the SDK's account-password login screen: it recolors the status bar, hides the host
 * toolbar and adds a remember-password switch stored in SPUtils. When the switch is on, each login
 * action saves the password, encrypted with SecurityGuard, under the account name, and initViews
 * fills it back in. A password error, or a login with the switch off, clears it. The logo area is
 * hidden while the history-account layout shows, and this is rechecked after each mode switch.
 */
package com.jaldedor.android.lite.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.MD5Util;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.milavan.cnloginsdk.ui.fragment.CNUserLoginFragment;
import com.milavan.cnloginsdk.utils.CnProtocolUtil;
import com.milavan.middleware.common.utils.SPUtils;
import com.milavan.umbra.activity.ActivityStack;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.lite.R;
import com.jaldedor.android.lite.common.tlog.XNLog;

import java.util.HashMap;
import java.util.Map;

public class LiteLoginFragment extends CNUserLoginFragment {

    /**
     * Preference key for the switch; saved passwords live in the same SPUtils store, keyed by the
     * account name itself.
     */
    private static final String PREF_REMEMBER_PASSWORD_SWITCH = "prefRememberPasswordSwitch";

    @Override
    public void initViews(View root) {
        super.initViews(root);
        //更改状态栏颜色
        int color = Color.parseColor("#f1a15b");
        XNStatusBarUtils.setDarkMode(getActivity(), false);
        XNStatusBarUtils.setColor(getActivity(), color, 0);
        // The toolbar belongs to the host activity, so it is looked up there rather than in root;
        // a missing toolbar is skipped.
        Toolbar toolbar = getActivity().findViewById(R.id.aliuser_toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }

        root.findViewById(R.id.login_more_opt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomMenu();
            }
        });

        CheckBox cb = root.findViewById(R.id.remember_password);
        // The checkbox starts from the stored switch and writes every change straight back, so the
        // next login action reads the new value.
        cb.setChecked(isRememberPasswordEnabled());
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setRememberPasswordEnabled(isChecked);
            XNLog.i("XNUserLoginFragment", "remember password? " + isChecked);
        });

        // 自动填充密码
        autoFillPassword();

        // Applies the logo rule to the first layout; switchMode and switchToHistoryMode apply it
        // again later.
        hideLogoIfNeeded();
    }

    private void modifyProtocol() {
        ProtocolModel protocolModel = new ProtocolModel();
        protocolModel.protocolTitle = getResources().getString(R.string.cnloginsdk_agree_license_lite);
        Map<String, String> map = new HashMap<>();
        String csa = getResources().getString(R.string.cnloginsdk_milavan_service_agreement);
        String pp = getResources().getString(R.string.cnloginsdk_privacy_policy);
        String pc = getResources().getString(R.string.cnloginsdk_xn_lite_policy);

        map.put(csa, CnProtocolUtil.getServiceProtocol());
        map.put(pp, CnProtocolUtil.getPrivacyProtocol());
        map.put(pc, "https://docs.example/o/xz");
        protocolModel.protocolItems = map;
        protocolModel.protocolItemColor = R.color.cnloginsdk_register_Protocol_bg;

        ProtocolHelper.generateProtocol(protocolModel, mAttachedActivity, mProtocolTV, "Page_Login", true);
    }

    /**
     * Fills the field only when the switch is on, the account name is non-empty and a stored value
     * decrypts to a non-empty password; otherwise the field is left as it is.
     */
    private void autoFillPassword() {
        if (!isRememberPasswordEnabled()) {
            XNLog.i("XNUserLoginFragment", "auto fill password disabled by user preference");
            return;
        }
        String accountName = this.getAccountName();
        if (!TextUtils.isEmpty(accountName)) {
            String password = getPassword(accountName);
            if (!TextUtils.isEmpty(password)) {
                this.mPasswordET.setText(password);
                XNLog.i("XNUserLoginFragment", "auto fill password");
            } else {
                XNLog.i("XNUserLoginFragment", "no saved password");
            }
        }

    }

    /**
     * Looks up the avatar in the memory cache by the MD5 of its URL; a cache miss shows the app
     * logo, and an empty URL leaves the image unchanged.
     */
    @Override
    protected void updateAvatar(String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            String md5 = MD5Util.getMD5(avatarUrl);
            Bitmap bitmap = ImageUtil.getBitmapFromMemoryCache(md5);
            if (bitmap != null) {
                mAvatarIV.setImageBitmap(bitmap);
            } else {
                mAvatarIV.setImageResource(R.drawable.icon_logo);
            }
        }
    }

    @Override
    protected void switchMode(boolean isSwitchUser, HistoryAccount selectHistoryAccount) {
        super.switchMode(isSwitchUser, selectHistoryAccount);
        hideLogoIfNeeded();
    }

    @Override
    protected void switchToHistoryMode(HistoryAccount selectHistoryAccount) {
        super.switchToHistoryMode(selectHistoryAccount);
        hideLogoIfNeeded();
    }

    /**
     * INVISIBLE rather than GONE keeps the logo area's space, so the views below don't shift;
     * nothing changes unless both views exist.
     */
    private void hideLogoIfNeeded() {
        if (mHistoryLoginLL != null && upperContainer != null) {
            if (mHistoryLoginLL.getVisibility() == View.VISIBLE) {
                upperContainer.setVisibility(View.INVISIBLE);
            } else {
                upperContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs after the base login action: with the switch on, mCurrentAccount and mCurrentPassword
     * are saved; otherwise any password stored for that account is removed.
     */
    @Override
    protected void onLoginAction() {
        super.onLoginAction();
        if (isRememberPasswordEnabled()) {
            savePassword(mCurrentAccount, mCurrentPassword);
            XNLog.i("XNUserLoginFragment", "save password");
        } else {
            clearPassword(mCurrentAccount);
            XNLog.i("XNUserLoginFragment", "clear saved password");
        }
    }

    /**
     * A rejected password is cleared so that autofill won't offer it again.
     */
    @Override
    public void onPwdError() {
        super.onPwdError();
        clearPassword(mCurrentAccount);
    }

    private boolean isRememberPasswordEnabled() {
        // Defaults to false, so remembering stays off until the user ticks the box.
        return SPUtils.instance().getBoolean(PREF_REMEMBER_PASSWORD_SWITCH, false);
    }

    private void setRememberPasswordEnabled(boolean enabled) {
        SPUtils.instance().putBoolean(PREF_REMEMBER_PASSWORD_SWITCH, enabled);
    }

    /**
     * Skips an empty account or password; the value stored under the account key is the
     * SecurityGuard dynamic-encryption output, not the plain text.
     */
    private void savePassword(String account, String password) {
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                       String encryptedPassword = SecurityGuardManager.getInstance(ContextUtil.getContext()).getDynamicDataEncryptComp().dynamicEncryptDDp(password);
            SPUtils.instance().putString(account, encryptedPassword);
        }
    }

    /**
     * Returns null for an empty account or a missing or empty stored value, so a cleared entry
     * reads as no password.
     */
    private String getPassword(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        String encryptedPassword = SPUtils.instance().getString(account, null);
        if (TextUtils.isEmpty(encryptedPassword)) {
            return null;
        }
        String decryptedPassword = SecurityGuardManager.getInstance(ContextUtil.getContext()).getDynamicDataEncryptComp().dynamicDecryptDDp(
                encryptedPassword);
        return decryptedPassword;
    }

    /**
     * Overwrites the entry with an empty string instead of removing the key, which getPassword
     * treats as absent.
     */
    public static void clearPassword(String account) {
        if (!TextUtils.isEmpty(account)) {
            SPUtils.instance().putString(account, "");
        }
    }

    /**
     * Finishes every tracked activity and this one, then ends the process; true is returned even
     * with no attached activity, so back is always consumed.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) {
            ActivityStack.finishAll();
            getActivity().finish();
            System.exit(0);
        }
        return true;
    }
}
