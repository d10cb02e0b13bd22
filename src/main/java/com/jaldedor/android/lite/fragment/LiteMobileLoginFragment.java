/*
 * Customizes the SDK's mobile-number login screen like the password screen, but without
 * remembering passwords. It sets the status-bar color, hides the host toolbar, opens the bottom
 * menu from the more-options button and turns the overflow menu title white. It shows a cached
 * avatar and hides the logo area while the history-account layout shows. hideLogoIfNeeded runs in
 * initViews and again after each mode switch.
 */
package com.jaldedor.android.lite.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.MD5Util;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileLoginFragment;
import com.milavan.cnloginsdk.utils.CnProtocolUtil;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.lite.R;

import java.util.HashMap;
import java.util.Map;

public class LiteMobileLoginFragment extends CNUserMobileLoginFragment {

    @Override
    public void initViews(View root) {
        super.initViews(root);
        //更改状态栏颜色及图标
        int color = Color.parseColor("#f1a15b");
        XNStatusBarUtils.setDarkMode(getActivity(), false);
        XNStatusBarUtils.setColor(getActivity(), color, 0);
        // Applies the logo rule to the first layout; switchMode and switchToHistoryMode apply it
        // again.
        hideLogoIfNeeded();

        // Looked up in the host activity, not in root; a missing toolbar is skipped.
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
    }

    /**
     * Maps each agreement's display text to its link and renders the result into mProtocolTV
     * through ProtocolHelper.
     */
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
     * The avatar comes from the memory cache, keyed by the URL's MD5; a miss falls back to the app
     * logo, and an empty URL changes nothing.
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

    /**
     * Turns the more item's title white by spanning its whole text; a menu without that item is
     * left as the base class prepared it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.aliuser_menu_item_more);
        if (item != null) {
            SpannableString spanString = new SpannableString(item.getTitle().toString());
            spanString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spanString.length(), 0);
            item.setTitle(spanString);
        }
    }

    /**
     * Applied again after the base class changes mode, because mHistoryLoginLL's visibility may
     * have changed.
     */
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
     * INVISIBLE keeps the logo area's space so the views below stay put; both views must be
     * non-null for anything to change.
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
     * Closes every tracked activity and this one, then exits the process; back is always consumed,
     * even with no attached activity.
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
