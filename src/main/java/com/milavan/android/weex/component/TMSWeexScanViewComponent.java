/*
 * Wraps ScanView in a Weex component and asks for camera permission when it is created. Scan
 * results are forwarded as a JS "result" event, but only when that event is registered. Properties
 * are passed on to the view: flash, disabled, code type, scan-ray height and top margin, and the
 * interval between successes. The disabled field holds the state JS asked for. Pausing the
 * activity freezes the camera without changing that field, so resuming restores the state JS set,
 * and destroying the activity releases the view.
 */
package com.milavan.android.weex.component;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.milavan.android.weex.util.ScanUtil;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.wireless.sdk.scan.alipayscan.ui.ScanView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

public class TMSWeexScanViewComponent extends WXComponent<View> {

    private static final String TAG = TMSWeexScanViewComponent.class.getSimpleName();
    private static final String PROPERTY_TOP_MARGIN = "topMargin";
    private static final int DEFAULT_TOP_MARGIN = 200;
    private static final String PROPERTY_HEIGHT = "height";
    private static final int DEFAULT_HEIGHT = 600;
    private static final String PROPERTY_SUCCESS_INTERVAL = "successInterval";
    private static final int DEFAULT_SUCCESS_INTERVAL = 1000;

    private ScanView mScanView;
    private boolean disabled = false; // 默认不禁用摄像头
    private int mTopMargin = DEFAULT_TOP_MARGIN;
    private int mHeight = DEFAULT_HEIGHT;

    // 闪光灯默认关闭
    private boolean flashOn = false;

    public TMSWeexScanViewComponent(WXSDKInstance instance, WXVContainer firstContainer, int mIsLazyCreatView, BasicComponentData basicComponentData) {
        super(instance, firstContainer, mIsLazyCreatView, basicComponentData);
    }

    public TMSWeexScanViewComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected void onCreate() {
        // Asked before super.onCreate. Only API 23+ needs the runtime request. The context must be
        // an Activity, and request code 1 is not handled here.
        requestPermission();
        super.onCreate();
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT > 22) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA}, 1);
            }
        }
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        // The view is created here, and every property handler and lifecycle callback below calls
        // into mScanView.
        mScanView = new ScanView(context);
        mScanView.setOnScanResult(new ScanView.OnScanResult() {
            public void onResult(String result) {
                // Results are dropped and not logged when JS has not listened for "result".
                if (getEvents().contains("result")) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("result", result);
                    fireEvent("result", params);

                    LogUtil.d(TAG + "Scan onResult " + result);
                }
            }
        });

        return mScanView;
    }

    /**
     * Calls disabled(true) without setDisabled, so the stored flag keeps the JS value for the
     * resume step.
     */
    @Override
    public void onActivityPause() {
        super.onActivityPause();
        LogUtil.d(TAG + "onActivityPause disabled true");
        // 保存上次的状态
        this.disabled(true);
    }

    @Override
    public void onActivityResume() {
        // Reapplies the stored flag. With false the camera becomes active again, and with true it
        // stays frozen.
        super.onActivityResume();
        LogUtil.d(TAG + "onActivityResume disabled " + this.disabled);
        // 重新设置状态
        this.disabled(this.disabled);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        LogUtil.d(TAG + "onActivityDestroy release");
        this.release();
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            case "flash":
                Boolean openFlash = WXUtils.getBoolean(param, null);
                if (openFlash != null) {
                    setFlash(openFlash);
                }
                break;
            case "disabled":
                Boolean disabled = WXUtils.getBoolean(param, null);
                LogUtil.d(TAG + "setProperty " + disabled);
                if (disabled != null) {
                    setDisabled(disabled);
                    disabled(disabled);
                }
                break;
            case "autoFocus":
                break;
            case "codeType":
                String codeType = WXUtils.getString(param, null);
                setCodeType(codeType);
                break;
            case "frameShape":
                break;
            case "showFrame":
                break;
            case PROPERTY_TOP_MARGIN:
                // Height and top margin are always sent together, each with the other's current
                // value. For example, setting only height 800 sends 800 with the default margin of
                // 200.
                mTopMargin = WXUtils.getInteger(param, DEFAULT_TOP_MARGIN);

                mScanView.setScanRayPosition(mHeight, mTopMargin);
                break;
            case PROPERTY_HEIGHT:
                mHeight = WXUtils.getInteger(param, DEFAULT_HEIGHT);

                mScanView.setScanRayPosition(mHeight, mTopMargin);
                break;
            case PROPERTY_SUCCESS_INTERVAL:
                // The integer from the parameter, or 1000 ms when unparseable, is widened to long
                // for the view.
                long interval = WXUtils.getInteger(param, DEFAULT_SUCCESS_INTERVAL);
                mScanView.setScanSuccessInterval(interval);
                break;
            default:
                break;
        }

        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "flash")
    public void setFlash(boolean flashOn) {
        this.flashOn = flashOn;
        mScanView.setFlash(flashOn);
    }

    /**
     * Turns the flash off before freezing, but flashOn is left as it was, and activating again
     * does not turn the flash back on.
     */
    public void disabled(boolean disable) {
        LogUtil.d(TAG + "method disabled " + disable);
        if (disable) {
            mScanView.setFlash(false);
            mScanView.freeze();
        } else {
            mScanView.active();
        }
    }

    public void release() {
        mScanView.release();
    }

    /**
     * Only stores the flag. The property handler calls disabled() separately to apply it to the
     * camera.
     */
    @WXComponentProp(name = "disabled")
    public void setDisabled(boolean disable) {
        LogUtil.d(TAG + "setDisabled " + disable);
        this.disabled = disable;
    }

    @WXComponentProp(name = "codeType")
    public void setCodeType(String codeType) {
        mScanView.setScanType(ScanUtil.scanTypeFromWeexToNative(codeType));
    }
}
