package com.milavan.middleware.common.hybrid.weex;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.scan.XScanFragmentV2;
import com.milavan.middleware.common.hybrid.common.HybridHelper;
import com.milavan.phoenix.Phoenix;
import com.milavan.wireless.sdk.uikit.CNToast;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;

import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;

public class DevScanFragment extends XScanFragmentV2 {

    public static DevScanFragment newInstance() {
        Bundle args = new Bundle();
        DevScanFragment fragment = new DevScanFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // super.initView runs first so the inherited views, such as mTopHolder and bt_siv_input,
        // exist before the header below is set up.
        super.initView(view, savedInstanceState);
        clearData();
        clearInputStatus();
        initTopHolder();
        initScanResultListView();    //初始化数据结果列表
    }

    private void initTopHolder() {
        mTopHolder.tvTitleCenter.setText("SCAN");
        mTopHolder.tvTitleCenter.setVisibility(View.VISIBLE);
        mTopHolder.tvTitleRight.setVisibility(View.GONE);
        mTopHolder.tvSelectLeft.setVisibility(View.GONE);
        mTopHolder.tvSelectRight.setVisibility(View.GONE);

        // COMPLEX_UNIT_PX is needed because getDimension already returns pixels; the default sp
        // unit would scale the size a second time.
        mTopHolder.tvScanCenterTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.px40));
        mTopHolder.tvScanCenterTop.setText("请扫描网址二维码");
        mTopHolder.tvScanCenterTop.setVisibility(View.VISIBLE);
        mTopHolder.tvScanCenterBottom.setVisibility(View.GONE);

        mTopHolder.tvScanLeftTop.setText("");
        mTopHolder.tvScanRightTop.setText("");
        mTopHolder.tvScanLeftBottom.setText("");
        mTopHolder.tvScanRightBottom.setText("");
        bt_siv_input.setVisibility(View.GONE);
    }

    @Override
    protected void clearData() {
    }

    @Override
    protected void clearInputStatus() {
    }

    @Override
    protected boolean requestData(String trackingNo) {
        CNToast.show(getContext(), trackingNo, Toast.LENGTH_SHORT);
        // A whitespace-only scan such as "  " passes isEmpty but fails the trim check, so it is
        // dropped too.
        if (TextUtils.isEmpty(trackingNo) || trackingNo.trim().length() == 0) {
            exit();
            return false;
        }

        Uri uri = Uri.parse(trackingNo);
        if (uri == null) {
            exit();
            return false;
        }
        // Opaque URIs such as "mailto:a@b" have no hierarchical part, and getQueryParameter throws
        // on them, so they must be dropped before the query lookups below.
        if (uri.isOpaque()) {
            exit();
            return false;
        }

        //判断是否weex页面调试模式，
        String tpl = uri.getQueryParameter("_wx_devtool");
        // The parameter value becomes the remote debug proxy address. The engine is reloaded so
        // the debug flags set here take effect, and the scan counts as handled without opening any
        // page.
        if (!TextUtils.isEmpty(tpl)) {
            WXEnvironment.sRemoteDebugProxyUrl = tpl;
            WXEnvironment.sDebugServerConnectable = true;
            WXEnvironment.sRemoteDebugMode = true;
            WXSDKEngine.reload(getActivity().getApplicationContext(), true);
            exit();
            return true;
        }

        // 输出状态栏高度
        int resourceId = getActivity().getBaseContext().getApplicationContext().getResources().
                getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimen, so the height is looked up
        // and logged only for a positive id.
        if (resourceId > 0) {
            int status_bar_height = getActivity().getBaseContext().getApplicationContext()
                    .getResources().getDimensionPixelSize(resourceId);
            Log.i("DJDJDJ", "height: is " + status_bar_height);
        }

        String bundleType = uri.getQueryParameter("bundleType");

        // A bundleType of "vue" in any letter case forces the Weex route, even when HybridHelper
        // does not recognise the URL as Weex.
        if (HybridHelper.isWeexUrl(uri) || "vue".equalsIgnoreCase(bundleType)) {
            Phoenix.navigation(getActivity(), "cp://weex" + "?url=" + Uri.encode(trackingNo)).start();
            exit();
            return true;
        }else if(HybridHelper.isWebUrl(uri)){     //H5页面
            HybridHelper.openWindvaneActivityByUrl(getContext(), trackingNo);
            exit();
            return true;
        }
        else {
            // A link that neither helper matches is shown in a toast, and the scan returns false.
            CNToast.show(getContext(), "链接不符合要求：" + trackingNo, Toast.LENGTH_SHORT);
            exit();
            return false;
        }

    }

    @Override
    protected void showSuccess(int type, String result) {
    }

    @Override
    public String[] getScanNumAddResponseCode() {
        return new String[0];
    }

    @Override
    protected List<BarcodeFormat> getSupportFormat() {
        return null;
    }

    private void exit() {
        doBack();
    }


}
