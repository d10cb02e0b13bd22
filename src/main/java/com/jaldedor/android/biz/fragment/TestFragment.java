/*
 * Provides a debug panel that switches the network protocol between http and https and the backend
 * environment between daily, pre and production. Protocol changes apply at once through two
 * settings holders; an environment change is saved to shared preferences and the app exits two
 * seconds later so it restarts with the new value. Buttons also open the scanner, log out, start
 * an update check and toggle the hot tab on the host MainActivity.
 */
package com.jaldedor.android.biz.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.milavan.middleware.common.utils.SPUtils;
import com.milavan.umbra.activity.ActivityStack;
import com.taobao.update.datasource.UpdateDataSource;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.biz.R;
import com.jaldedor.android.biz.activity.MainActivity;
import com.jaldedor.android.biz.utils.BizPrefUtils;
import com.jaldedor.android.lite.common.login.XNLogin;
import com.jaldedor.android.lite.common.util.DebugUtils;
import com.jaldedor.android.lite.router.PageRouter;

public class TestFragment extends Fragment {
    /**
     * Preference key holding the chosen environment as one of the three int constants below.
     */
    private static final String GLOBAL_SP_ENV_TARGET = "global_env";
    private static final int GLOBAL_ENV_PRODUCTION = 0;
    private static final int GLOBAL_ENV_PRE = 1;
    private static final int GLOBAL_ENV_DAILY = 2;

    private View rootView;
    /**
     * Starts false to match MainActivity hiding the hot tab at startup; each button press flips
     * it.
     */
    private boolean navHotVisible = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_test, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        // Only checked events are acted on, since a radio button being unchecked by its group also
        // fires this listener.
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            if (isChecked) {
                onRadioChecked(buttonView);
            }
        };
        RadioButton httpRbtn = view.findViewById(R.id.test_radio_http);
        RadioButton httpsRbtn = view.findViewById(R.id.test_radio_https);
        // The initial selection is set before the listeners are attached, so restoring saved state
        // does not trigger onRadioChecked and, for environments, an app exit.
        if (BizPrefUtils.isHttpsEnabled()) {
            httpsRbtn.setChecked(true);
        } else {
            httpRbtn.setChecked(true);
        }
        httpRbtn.setOnCheckedChangeListener(listener);
        httpsRbtn.setOnCheckedChangeListener(listener);

        RadioButton dailyRbtn = view.findViewById(R.id.test_radio_daily);
        RadioButton preRbtn = view.findViewById(R.id.test_radio_pre);
        RadioButton productRbtn = view.findViewById(R.id.test_radio_production);
        // An unset value reads as pre; a stored value outside 0 to 2 leaves no environment button
        // checked.
        int env = SPUtils.instance().getInt(GLOBAL_SP_ENV_TARGET, GLOBAL_ENV_PRE);
        if (env == GLOBAL_ENV_PRE) {
            preRbtn.setChecked(true);
        } else if (env == GLOBAL_ENV_DAILY) {
            dailyRbtn.setChecked(true);
        } else if (env == GLOBAL_ENV_PRODUCTION) {
            productRbtn.setChecked(true);
        }
        dailyRbtn.setOnCheckedChangeListener(listener);
        preRbtn.setOnCheckedChangeListener(listener);
        productRbtn.setOnCheckedChangeListener(listener);

        // Opens the scanner with false for pick mode, so scanned links are opened rather than
        // returned.
        view.findViewById(R.id.main_h5_btn)
                .setOnClickListener(v -> PageRouter.launchScanActivity(getActivity(), false, -1));
        // After logging out, the host activity is finished as well.
        view.findViewById(R.id.main_logout).setOnClickListener(v -> {
            XNLogin.logout();
            getActivity().finish();
        });
        view.findViewById(R.id.main_check_update).setOnClickListener(v ->
                UpdateDataSource.getInstance().startUpdate(false, false));
        view.findViewById(R.id.main_show_hot).setOnClickListener(v -> {
            navHotVisible = !navHotVisible;
            ((MainActivity)getActivity()).setTabVisibility("NAV_HOT", navHotVisible);
        });
    }

    /**
     * Dispatches on the button id; http and https take effect without a restart, while the three
     * environment buttons store the value and then call exitApp.
     */
    private void onRadioChecked(CompoundButton buttonView) {
        if (buttonView.getId() == R.id.test_radio_http) {
            BizPrefUtils.setHttpsEnabled(false);
            DebugUtils.setHttpsEnabled(false);
        } else if (buttonView.getId() == R.id.test_radio_https) {
            BizPrefUtils.setHttpsEnabled(true);
            DebugUtils.setHttpsEnabled(true);
        } else if (buttonView.getId() == R.id.test_radio_daily) {
            SPUtils.instance().putInt(GLOBAL_SP_ENV_TARGET, GLOBAL_ENV_DAILY);
            exitApp();
        } else if (buttonView.getId() == R.id.test_radio_pre) {
            SPUtils.instance().putInt(GLOBAL_SP_ENV_TARGET, GLOBAL_ENV_PRE);
            exitApp();
        } else if (buttonView.getId() == R.id.test_radio_production) {
            SPUtils.instance().putInt(GLOBAL_SP_ENV_TARGET, GLOBAL_ENV_PRODUCTION);
            exitApp();
        }
    }

    private void exitApp() {
        XNToast.show("即将重启App");
        // The two-second delay, posted on rootView, lets the toast be seen before every activity
        // is finished and the process is killed.
        rootView.postDelayed(() -> {
            ActivityStack.finishAll();
            System.exit(0);
        }, 2000);
    }
}
