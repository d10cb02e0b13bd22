/*
 * Barcode scanning screen: ScanController decodes from the live camera preview or from a picked
 * image, and decoded text is returned under "key_qcode_result" with RESULT_OK. A Handler drives
 * the scan-line animation and the delayed close that follows a warning. onResume activates the
 * controller and starts the animation, onPause freezes it and stops the animation, and onDestroy
 * releases it. In verify mode, content for which verifyResult returns true plays the error sound,
 * shows the warning view and returns the same content 3 seconds later.
 */
package com.milavan.middleware.common.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.scan.ScanResultType;
import com.milavan.middleware.common.base.scan.ScanUtil;
import com.milavan.middleware.common.utils.TtsEngine;
import com.milavan.ntms.router.RouterManager;
import com.milavan.wireless.sdk.scan.alipayscan.CNMaScanResult;
import com.milavan.wireless.sdk.scan.alipayscan.ScanController;
import com.milavan.wireless.sdk.scan.alipayscan.ui.APTextureView;

public class ZbarCameraActivity extends Activity {
    private final String TAG = ZbarCameraActivity.class.getSimpleName();

    private APTextureView mScannerCameraView;
    private ImageView mCameraContentView;
    private ImageView mCameraMoveView;
    private TranslateAnimation mTranslateAnimation;
    private View mBackView;
    private View mSelectImageView;
    private View mLightView;
    private View mWarnView;

    private ScanController mScanController;

    private static final int REQ_IMAGE = 20001;

    /**
     * Verify mode is set from an Intent extra or a router URI in onInitViews and is read only in
     * dealScanResult.
     */
    private boolean mIsVerifyWaybill = false;

    private static final int MSG_UPDATE_MOVE = 30001;
    private static final int MSG_CLOSE_RESULTNOTIFY = 40001;

    /**
     * Guards the animation messages: set by startMove and cleared by stopMove, so repeated calls
     * have no effect.
     */
    private boolean mIsStartMove = false;
    private boolean isFlashOpen = false;

    private View.OnClickListener mOnViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mBackView) {
                ZbarCameraActivity.this.finish();

            } else if (v == mSelectImageView) {
                showImageChooser();

            } else if (v == mLightView) {
                // Flash state is tracked here and flipped on each tap; the controller is told the
                // new state each time.
                isFlashOpen = !isFlashOpen;
                mScanController.turnFlash(isFlashOpen);

            }
        }
    };

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Checking mIsStartMove drops any animation message that is still queued after
            // stopMove.
            if (msg.what == MSG_UPDATE_MOVE && mIsStartMove) {
                // wait until the scan frame has been laid out
                if (mCameraContentView.getHeight() == 0) {
                    // Until the scan frame has a height, this re-posts itself every 10 ms.
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_MOVE, 10);
                    return;
                }

                // Moves the scan line from the frame's top by the frame's height over 4000 ms,
                // repeating indefinitely; each resume builds a new animation.
                mTranslateAnimation = new TranslateAnimation(0, 0, 0, mCameraContentView.getHeight());
                mTranslateAnimation.setDuration(4000);
                mTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                mTranslateAnimation.setRepeatCount(Animation.INFINITE);
                mCameraMoveView.startAnimation(mTranslateAnimation);

            } else if (msg.what == MSG_CLOSE_RESULTNOTIFY) {
                mWarnView.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("key_qcode_result", (String)msg.obj);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbar);
        onInit();
    }

    /**
     * Views must be found first, because the registration step and ScanController setup both use
     * the fields assigned there.
     */
    private void onInit() {

        onFindViews();

        onInitViews();

        onRegisterViews();

        onInitScan();
    }

    private void onFindViews() {

        mScannerCameraView = (APTextureView) findViewById(R.id.zbar_view);
        mCameraContentView = (ImageView) findViewById(R.id.camera_code_center_id);
        mCameraMoveView = (ImageView) findViewById(R.id.camera_code_move_id);
        mBackView = findViewById(R.id.camera_code_back_id);
        mSelectImageView = findViewById(R.id.camera_code_image_id);
        mLightView = findViewById(R.id.camera_code_light_id);
        mWarnView = findViewById(R.id.camera_noorder_id);
    }

    private void onInitScan() {
        mScanController = new ScanController();
        mScanController.init(this, mScannerCameraView);
        mScanController.setEngineCallback(new ScanController.EngineCallback() {
            @Override
            public void onResultMa(CNMaScanResult result) {
                Log.e("scandev", "scan success" + (result.maScanResults.length > 0 ? result.maScanResults[0].text : ""));
                // Only the first decoded result is used; empty or missing text counts as a
                // failure, which for camera scans is silent, so scanning goes on.
                if (result.maScanResults.length > 0 && !TextUtils.isEmpty(result.maScanResults[0].text)) {
                    dealScanResult(true, ScanResultType.camera, result.maScanResults[0].text);
                } else {
                    dealScanResult(false, ScanResultType.camera, null);
                }
            }
        });
        // The controller asks for the scan area on demand, computed from the center frame view,
        // the camera and the preview size.
        mScanController.setGetRectInterface(new ScanController.GetRectInterface() {
            @Override
            public Rect get() {
                return ScanUtil.getScanRect(mCameraContentView
                        , mScanController.getBqcScanService().getCamera()
                        , mScannerCameraView.getWidth()
                        , mScannerCameraView.getHeight());
            }
        });
    }

    private void onInitViews() {

        mWarnView.setVisibility(View.GONE);

        // The extra is read first, but a router URI, when present, overrides it; for example,
        // extra true with a URI lacking the parameter ends as false.
        if (this.getIntent() != null) {
            mIsVerifyWaybill = this.getIntent().getBooleanExtra("key_verify_waybill",false);
        }
        Uri uri = RouterManager.getUri(getIntent());
        if (null != uri) {
            mIsVerifyWaybill = uri.getBooleanQueryParameter("key_verify_waybill", false);
        }
    }

    private void onRegisterViews() {

        mBackView.setOnClickListener(mOnViewClickListener);
        mSelectImageView.setOnClickListener(mOnViewClickListener);
        mLightView.setOnClickListener(mOnViewClickListener);
    }

    private void showImageChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        Log.e("scandev", "showImageChooser");
        startActivityForResult(intent, REQ_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (requestCode == REQ_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri inputUri = data.getData();
            Toast.makeText(getApplicationContext(), "解析图片中，请稍后。", Toast.LENGTH_SHORT).show();

            mScanController.onPictureSelected(inputUri, new ScanController.PictureSelectedCallback() {
                @Override
                public void onFailed(int operationFailed) {
                    dealScanResult(false, ScanResultType.imagefile, null);
                }

                @Override
                public void onSuccess(String content) {
                    dealScanResult(true, ScanResultType.imagefile, content);
                }
            });
        }
    }

    private void startMove() {

        if (mIsStartMove) {
            return;
        }
        mIsStartMove = true;
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_MOVE, 10);
    }

    private void stopMove() {
        if (!mIsStartMove) {
            return;
        }
        mIsStartMove = false;
        mHandler.removeMessages(MSG_UPDATE_MOVE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScanController.active();
        startMove();
    }

    @Override
    protected void onPause() {
        // The controller is frozen and the animation stopped before the superclass pause runs.
        mScanController.freeze();
        stopMove();
        super.onPause();
    }

    /**
     * On success, content is either held for the warning delay or returned at once; on failure
     * only image-file scans show a toast.
     */
    private void dealScanResult(boolean success, int type, String content) {
        if (success) {
            if (mIsVerifyWaybill && verifyResult(content)) {
                playError();
                mWarnView.setVisibility(View.VISIBLE);
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = MSG_CLOSE_RESULTNOTIFY;
                    message.obj = content;
                    mHandler.sendMessageDelayed(message, 3000);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("key_qcode_result", content);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        } else {

            if(type == ScanResultType.imagefile){
                Toast.makeText(getApplicationContext(),"图片解析失败",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns false here, so the warning path never runs unless a subclass overrides this to flag
     * content.
     */
    protected boolean verifyResult(String content) {
        return false;
    }

    /**
     * Plays the named sound file through TtsEngine; the four helpers below differ only in the file
     * name.
     */
    protected void playSound(String soundName) {
        TtsEngine.instance().playAudioFileImmediately(soundName);
    }

    protected void playSuccess(){
        playSound("right.mp3");
    }

    protected void playWarn(){
        playSound("warn.wav");
    }

    protected void playError(){
        playSound("error.wav");
    }

    protected void playDuplcate(){
        playSound("duplicate.mp3");
    }

    @Override
    protected void onDestroy() {

        // Releases the scan controller first, then cancels any running scan-line animation.
        mScanController.release();

        if (null != mTranslateAnimation) {
            mTranslateAnimation.cancel();
        }

        super.onDestroy();
    }

}
