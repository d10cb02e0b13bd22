/*
 * Runs a camera barcode scanner and acts on the first non-empty code it decodes. In pick mode,
 * chosen by the scanOnlyPick intent extra, the code is returned to the caller as a result and the
 * screen closes. Otherwise codes starting with one specific URL prefix open a Triver app, other
 * http codes open a web page, and anything else is shown as a toast. The camera is opened on each
 * resume once camera permission is held, and released on each pause.
 */
package com.jaldedor.android.biz.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.triver.Triver;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.biz.R;
import com.jaldedor.android.biz.utils.PermissionUtil;
import com.jaldedor.android.lite.common.base.BaseActivity;
import com.jaldedor.android.lite.router.WindvaneRouter;
import com.jaldedor.android.lite.router.internal.PageMeta;
import com.melsatia.android.decoder.ScanController;
import com.melsatia.android.decoder.callback.ScanResultCallBack;
import com.melsatia.android.decoder.core.BarType;
import com.melsatia.android.decoder.core.DecoderConfig;

@PageMeta(desc = "扫码页面")
@Route(path = "/bizapp/scan")
public class ScanActivity extends BaseActivity {

    private static final int CAMERA_REQUEST_CODE = 899;

    /**
     * Requested together when the camera permission is missing, though only the camera grant
     * decides whether the camera opens.
     */
    private String[] permissionArray = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private ScanController mScanController;

    private boolean scanOnlyPick;

    /**
     * Latches after a link has been opened so further decodes from the still-running preview are
     * ignored; volatile because the decode callback and the lifecycle methods may run on different
     * threads.
     */
    private volatile boolean barcodeHandled;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        XNStatusBarUtils.immerseStatusBar(this);
        scanOnlyPick = getIntent().getBooleanExtra("scanOnlyPick", false);
        // Only the first decoded entry is used, and empty or missing content is skipped.
        ScanResultCallBack scanResultCallBack = result -> {
            if (result.barCodeInfoList != null && result.barCodeInfoList.size() > 0) {
                String content = result.barCodeInfoList.get(0).content;
                if (!TextUtils.isEmpty(content)) {
                    onGetBarcode(content);
                }
            }
        };
        // Single-code decoding of every barcode type; the preview keeps running after a match,
        // which is why barcodeHandled is needed to stop repeat handling.
        DecoderConfig decoderConfig = new DecoderConfig.Builder().setMultiDecode(false).setBarType(BarType.ALL)
                .setStopPreviewWhenRecoginized(false).build();
        FrameLayout scanCameraLy = findViewById(R.id.scan_camera);
        mScanController = new ScanController(scanCameraLy);
        mScanController.setScanResultCallback(scanResultCallBack);
        mScanController.setDecoderConfig(decoderConfig);
        findViewById(R.id.scan_close_btn).setOnClickListener(v -> finish());
    }

    private void onGetBarcode(String barcode) {
        if (barcodeHandled) {
            return;
        }
        if (scanOnlyPick) {
            Intent intent = new Intent();
            intent.putExtra("resultScanPick", barcode);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // This prefix check must come before the generic http check, because such codes also
            // start with http and would otherwise open as a plain web page.
            if (barcode.startsWith("https://m.duanqu.com")) {
                barcodeHandled = true;
                Bundle bundle = new Bundle();
                Triver.openApp(this, Uri.parse(barcode), bundle);
            } else if (barcode.startsWith("http")) {
                barcodeHandled = true;
                WindvaneRouter.launchWebActivity(this, barcode);
            } else {
                XNToast.show("识别结果：" + barcode);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, so returning from a launched page lets a new code be handled.
        barcodeHandled = false;
        if (PermissionUtil.hasPermission(this, new String[]{Manifest.permission.CAMERA})) {
            mScanController.openCamera();
        } else {
            PermissionUtil.requestPermissionsWrapper(this,
                    permissionArray, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanController.releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST_CODE) {
            // Only grantResults[0] is checked; it corresponds to CAMERA, the first entry of
            // permissionArray.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mScanController.openCamera();
            }
        }
    }
}
