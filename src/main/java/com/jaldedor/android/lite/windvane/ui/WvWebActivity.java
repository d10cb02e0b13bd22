/*
 * Hosts a WindVane web page in a fragment under a native title bar that the page can restyle and
 * rewire. initView reads the URL, title and no-back flag from the launching intent and applies
 * status-bar and full-screen options from the URL query. It then adds the web fragment, whose
 * received titles update the title bar. setControlTitle records per-side bar actions, which
 * onWebTitleClick later uses either to notify the page's script or to fall back to going back or
 * reloading. A location request from the page is held in one pending callback until
 * onRequestPermissionsResult answers it with coordinates or an error.
 */
package com.jaldedor.android.lite.windvane.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.WVUrlUtil;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.webview.export.WebView;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.lite.common.base.BaseActivity;
import com.jaldedor.android.lite.common.login.XNLogin;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.common.util.GsonUtils;
import com.jaldedor.android.lite.router.internal.PageMeta;
import com.jaldedor.android.lite.windvane.R;
import com.jaldedor.android.lite.windvane.internal.WvErrorCode;
import com.jaldedor.android.lite.windvane.internal.WvFragmentCallback;
import com.jaldedor.android.lite.windvane.model.WvBarModel;
import com.jaldedor.android.lite.windvane.utils.BridgeUtil;
import com.jaldedor.android.lite.windvane.utils.GPSConverterUtils;
import com.jaldedor.android.lite.windvane.utils.LocationHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@PageMeta(desc = "WindVane页面")
@Route(path = "/windvane/wvActivity")
public class WvWebActivity extends BaseActivity {

    /**
     * Both permissions are requested together, and the result handler sends an error unless every
     * one of them is granted.
     */
    public static String[] PERMISSION_LOCATION = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Matched in onRequestPermissionsResult to tell location results apart from other permission
     * results.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 1024;

    /**
     * When true, a back press with no web history finishes directly, and finish also logs the user
     * out.
     */
    private boolean noBackPage = false;
    private RelativeLayout mTitleLayout;
    private ImageView mLeftPv;
    private TextView mLeftTitleTv;
    private ImageView mRightPv;
    private TextView mRightTitleTv;
    private TextView mTitleTv;
    private String mWindVaneUrl;
    private String mWindVaneTitle;
    WvWebViewFragment mWebFragment;

    /**
     * Holds the last action set for each side, keyed "navBarLeft" or "navBarRight". It is created
     * on first use, so it stays null until the page configures a button.
     */
    private Map<String, WvBarModel> mWebTitleControlMap;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wvweb;
    }

    @Override
    protected void initView() {
        mTitleLayout = findViewById(R.id.web_title_bar_layout);
        mTitleTv = findViewById(R.id.tv_title);
        mLeftPv = findViewById(R.id.iv_left_title_back);
        mLeftTitleTv = findViewById(R.id.tv_left_title);
        mRightPv = findViewById(R.id.iv_right_title_image);
        mRightTitleTv = findViewById(R.id.tv_right_title);
        // The icon and the text view of a side share one key, so either one triggers the same
        // action.
        RxViewUtil.setOnClickListener(view -> {
            if (view == mLeftPv) {
                onWebTitleClick("navBarLeft");
            } else if (view == mLeftTitleTv) {
                onWebTitleClick("navBarLeft");
            } else if (view == mRightPv) {
                onWebTitleClick("navBarRight");
            } else if (view == mRightTitleTv) {
                onWebTitleClick("navBarRight");
            }
        }, new View[]{mLeftPv, mLeftTitleTv, mRightPv, mRightTitleTv});
        Intent intent = getIntent();
        if (intent != null) {
            mWindVaneUrl = intent.getStringExtra("windvane_url");
            mWindVaneTitle = intent.getStringExtra("windvane_title");
            noBackPage = intent.getBooleanExtra("windvane_no_back_page", false);
            mTitleTv.setText(mWindVaneTitle);
        }
        // Must run after the views are found, because full-screen mode hides mTitleLayout.
        parseUrlParam();
        Bundle bundle = new Bundle();
        bundle.putString("windvane_url", mWindVaneUrl);
        mWebFragment = new WvWebViewFragment();
        mWebFragment.setArguments(bundle);
        mWebFragment.setFragmentCallback(new WvFragmentCallback() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty title passes the check and clears the text. A title equal to the intent
                // title, or one holding the address fragment checked in isTitleLegal, leaves the
                // current text as it is.
                if (!TextUtils.equals(mWindVaneTitle, title) && isTitleLegal(title)) {
                    mTitleTv.setText(title);
                }
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            fm.beginTransaction()
                    .add(R.id.fragment_container, mWebFragment)
                    .commitAllowingStateLoss();
        }
    }

    private boolean isTitleLegal(String title) {
        return TextUtils.isEmpty(title) || !title.contains("webapp.example/h5-web");
    }

    /**
     * The URL is decoded before parsing (parsed as it is when it holds a bad escape). immerse must
     * be exactly "true", fullScreen matches "YES" in any case, and darkStatus "true" picks the
     * black status bar over white.
     */
    private void parseUrlParam() {
        Map<String, String> params = null;
        boolean mImmerseStatus = false;
        try {
            params = WVUrlUtil.getParamMap(URLDecoder.decode(mWindVaneUrl, "UTF-8"));
            // E.g. a URL ending in "?immerse=true&fullScreen=yes" yields immerse and fullScreen
            // entries, which gives an immersive status bar and a hidden title bar.
            XNLog.d("Wv Page params result:" + params.toString());
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalArgumentException e) {
            // URLDecoder throws IllegalArgumentException on a malformed escape such as "%zz". The
            // raw URL is parsed in that case.
            params = WVUrlUtil.getParamMap(mWindVaneUrl);
        }
        if (null != params) {
            if (TextUtils.equals("true", params.get("immerse"))) {
                mImmerseStatus = true;
            }
            if ("YES".equalsIgnoreCase(params.get("fullScreen"))) {
                mTitleLayout.setVisibility(View.GONE);
            }
        }
        // darkStatus is read only when immerse is off, because an immersive bar gets no colour
        // here.
        if (mImmerseStatus) {
            XNStatusBarUtils.immerseStatusBar(this);
        } else {
            // 默认白色
            if (TextUtils.equals("true", params.get("darkStatus"))) {
                XNStatusBarUtils.getInstance().setStatusBarBlackColor(this);
            } else {
                XNStatusBarUtils.getInstance().setStatusBarWhiteColor(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history. Only when none is left does noBackPage finish the
        // activity, which also logs out; otherwise the default key handling applies.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mWebFragment != null) {
            if (mWebFragment.goBack()) { //返回上一页面
                return true;
            }

            if (noBackPage) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Colour strings follow Color.parseColor, e.g. "#FF0000". An unparsable value throws and
     * leaves both the title bar and the status bar unchanged.
     */
    public void setPageBackground(String color) {
        try {
            int colorInt = Color.parseColor(color);
            mTitleLayout.setBackgroundColor(colorInt);
            XNStatusBarUtils.setStatusBarColor(this, colorInt, android.R.color.black);
        } catch (Exception e) {
        }
    }

    public ViewGroup getTitleLayout() {
        return mTitleLayout;
    }

    public TextView getTitleTextView() {
        return mTitleTv;
    }

    /**
     * Any key other than "navBarLeft" is treated as the right side. The action is stored before
     * the views change, so a click can find it. The text view is shown when there is text or when
     * both text and icon are empty; the icon view is shown only when there is an icon but no text.
     * Hiding the action hides both views.
     */
    public void setControlTitle(String key, WvBarModel action) {

        if (mWebTitleControlMap == null) {
            mWebTitleControlMap = new HashMap<>();
        }
        mWebTitleControlMap.put(key, action);

        String titleText = action.getText();
        String titleIcon = action.getIcon();
        boolean isShow = action.isShow();

        if (TextUtils.equals(key, "navBarLeft")) {
            if (isShow) {
                if (TextUtils.isEmpty(titleText) && TextUtils.isEmpty(titleIcon)
                        || (!TextUtils.isEmpty(titleText))) {
                    mLeftPv.setVisibility(View.GONE);
                    mLeftTitleTv.setVisibility(View.VISIBLE);
                    setTextTitle(mLeftTitleTv, action);
                } else {
                    mLeftPv.setVisibility(View.VISIBLE);
                    mLeftTitleTv.setVisibility(View.GONE);
                }
            } else {
                mLeftPv.setVisibility(View.GONE);
                mLeftTitleTv.setVisibility(View.GONE);
            }

        } else {
            if (isShow) {
                if (TextUtils.isEmpty(titleText) && TextUtils.isEmpty(titleIcon)
                        || (!TextUtils.isEmpty(titleText))) {
                    mRightPv.setVisibility(View.GONE);
                    mRightTitleTv.setVisibility(View.VISIBLE);
                    setTextTitle(mRightTitleTv, action);
                } else {
                    mRightPv.setVisibility(View.VISIBLE);
                    mRightTitleTv.setVisibility(View.GONE);
                }
            } else {
                mRightTitleTv.setVisibility(View.GONE);
                mRightPv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Empty text leaves the earlier text and colour in place. A bad colour is logged and the new
     * text stays in its old colour.
     */
    private void setTextTitle(TextView textView, WvBarModel model) {
        if (null != textView && null != model) {
            String text = model.getText();
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                try {
                    String textColor = model.getColor();
                    if (!TextUtils.isEmpty(textColor)) {
                        int colorInt = Color.parseColor(textColor);
                        textView.setTextColor(colorInt);
                    }
                } catch (Exception e) {
                    LogUtils.e("XN_WVLog", "Unknown color");
                }
            }
        }
    }

    /**
     * Takes the action stored under the exact key. A control action sends its actionId to the
     * page's script; otherwise left goes back in web history or finishes when there is none, and
     * right reloads the page.
     */
    private void onWebTitleClick(String key) {
        WvBarModel action = null;
        if (mWebTitleControlMap != null && !mWebTitleControlMap.isEmpty()) {
            for (Map.Entry<String, WvBarModel> entry : mWebTitleControlMap.entrySet()) {
                if (TextUtils.equals(key, entry.getKey())) {
                    action = entry.getValue();
                    break;
                }
            }
        }
        if (action != null && action.isControl()) {
            mWebFragment.postNotificationToJS(action.getActionId());
        } else {
            if ("navBarLeft".equals(key)) {
                if (!mWebFragment.goBack()) {
                    finish();
                }
            } else if ("navBarRight".equals(key)) {
                mWebFragment.reload();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every way of closing the page, whether the back key or the
        // left bar button, logs out when noBackPage is set.
        if (noBackPage) {
            XNLogin.logout();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the fragment receives results of activities started for the page.
        if (mWebFragment != null) {
            mWebFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // start location

    private WVCallBackContext locationCallback;

    /**
     * Only the "location" scene is supported, and any other scene is answered with
     * PARAM_NOT_SUPPORTED straight away.
     */
    public void requirePermission(String scene, WVCallBackContext callBackContext) {
        if ("location".equals(scene)) {
            locationCallback = callBackContext;
            requestPermissions(PERMISSION_LOCATION, PERMISSION_REQUEST_CODE_LOCATION);
        } else {
            BridgeUtil.sendWvError(callBackContext, WvErrorCode.PARAM_NOT_SUPPORTED);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE_LOCATION) {
            // An empty result array, as given when the request is cancelled, is treated as one
            // denial. The first ungranted entry sends PERMISSION_FAIL and clears the pending
            // callback.
            for (int result : grantResults.length == 0 ? new int[]{PackageManager.PERMISSION_DENIED} : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    BridgeUtil.sendWvError(locationCallback, WvErrorCode.PERMISSION_FAIL);
                    locationCallback = null;
                    return;
                }
            }

            LocationHelper helper = new LocationHelper(this);
            helper.requestLocation(location -> {
                if (location != null) {
                    // Index 0 of the converted array is read as latitude and index 1 as longitude.
                    double[] locate = GPSConverterUtils.gps84_To_Gcj02(location);
                    double lat = locate[0];
                    double lng = locate[1];

                    Map<String, String> params = new HashMap<>();
                    params.put("latitude", lat + "");
                    params.put("longitude", lng + "");
                    // The coordinates are sent as strings inside a JSON string, e.g.
                    // {"latitude":"30.1","longitude":"120.2"}, under the key "location".
                    String json = GsonUtils.toJson(params);
                    WVResult result = new WVResult();
                    result.addData("location", json);
                    BridgeUtil.sendWvSuccess(result, locationCallback);
                } else {
                    BridgeUtil.sendWvError(locationCallback, WvErrorCode.PERMISSION_FAIL);
                }
                // Cleared after success or failure so that a later result cannot answer a callback
                // that was already served.
                locationCallback = null;
            });
        }
    }

    // end location
}
