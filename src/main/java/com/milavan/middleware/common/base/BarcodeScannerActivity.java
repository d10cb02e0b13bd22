/*
 * Collects barcodes from the camera, from an image picked from the gallery, or from text submitted
 * by the input view, and hands the collected list back to whoever opened the screen. Each source
 * trims its text and passes it to handleScanResult, which warns on duplicates, lets a subclass
 * intercept the barcode, stores it and, in SINGLE mode, finishes right away. The list goes back
 * both through the static callback set by start and as an Intent extra when the screen closes.
 * initCameraScan, run from initView, creates the ScanController that onResume activates, onPause
 * freezes and onDestroy releases. A Handler drives the looping scan-line animation.
 */
package com.milavan.middleware.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.bgx.protocol.Action;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.scan.ScanInputViewNew;
import com.milavan.middleware.common.base.scan.ScanResultType;
import com.milavan.middleware.common.base.scan.ScanUtil;
import com.milavan.middleware.common.entity.user.DistCenter;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.utils.SpannableStringUtils;
import com.milavan.middleware.common.utils.TtsEngine;
import com.milavan.wireless.sdk.scan.alipayscan.CNMaScanResult;
import com.milavan.wireless.sdk.scan.alipayscan.MaEngineType;
import com.milavan.wireless.sdk.scan.alipayscan.ScanController;
import com.milavan.wireless.sdk.scan.alipayscan.ui.APTextureView;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeEvent;

import java.util.ArrayList;
import java.util.List;

public class BarcodeScannerActivity extends BaseActivity {

    /**
     * parseParams falls back to BATCH when the intent carries no mode, so only an explicit SINGLE
     * ends the screen after the first accepted barcode.
     */
    public enum ScanMode {
        /**
         * single scan mode, complete after scan finish
         */
        SINGLE,
        /**
         * batch scan mode， user should click finish button
         */
        BATCH
    }

    /**
     * Intent extra keys written by the getIntent factories and read back in parseParams.
     */
    protected static final String KEY_TITLE = "title";
    protected static final String KEY_TIPS = "tips";
    protected static final String KEY_SCAN_MODE = "scan_mode";

    /**
     * Only startMove and the handler post this code, and only stopMove removes it.
     */
    private static final int MSG_UPDATE_MOVE = 30001;

    private APTextureView mScannerCameraView;
    private TranslateAnimation mTranslateAnimation;
    private View mCameraMiddleView;
    private View mCameraMoveView;
    private View mBackView;
    private View mLightView;
    private TextView mTitleView;
    private TextView mCompleteView;
    private View mSelectImageView;
    protected TextView mMessageTextView;
    private boolean mIsStartMove = false;
    /**
     * Accepted barcodes in scan order. handleScanResult checks contains before adding, so the list
     * holds no duplicates. The list itself is passed to the callback and put into the result
     * Intent.
     */
    private ArrayList<String> mBarcodeList = new ArrayList<String>();
    private View mBgBottomPanel;
    private final static int REQ_IMAGE = 20001;
    private ScanMode mScanMode = ScanMode.BATCH;
    private ScanInputViewNew mInputView;
    private String mTitle;
    private String mTips;
    /**
     * Blank or whitespace-only submissions are ignored, and other text is trimmed first, so "  123
     * " is handled as "123". The barcode is handled before it is tracked, so in SINGLE mode
     * finishing has already been requested when the PDA event is sent.
     */
    private ScanInputViewNew.OnSubmitContentListener mOnSubmitContentListener = new ScanInputViewNew.OnSubmitContentListener() {

        @Override
        public void onSubmit(String string) {

            if (!TextUtils.isEmpty(string) && string.trim().length() != 0) {
                String barcode = string.trim();
                handleScanResult(barcode);
                trackPDAScan(barcode);
            }
        }

        @Override
        public void onClear() {

        }
    };

    /**
     * No mode extra is set here, so the screen runs in BATCH mode.
     */
    public static Intent getIntent(Context context, String title, String tips) {
        Intent intent = new Intent(context, BarcodeScannerActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TIPS, tips);
        return intent;
    }

    public static Intent getIntent(Context context,ScanMode mode) {
        // Null title and tips are skipped by initView, so the layout's own texts stay.
        Intent intent = getIntent(context,null,null);
        intent.putExtra(KEY_SCAN_MODE, mode);
        return intent;
    }

    public static void start(Context context,ScanMode mode,Action<List<String>> action) {
        // The callback is static, so only one is held at a time. A second start replaces it, and
        // onDestroy clears it.
        sCallback = action;
        Intent intent = getIntent(context,mode);
        context.startActivity(intent);
    }

    /**
     * findView gives the back view this listener, but initRegisters later replaces it with
     * mOnViewClickListener. Both paths end in setResultAndFinish.
     */
    private View.OnClickListener mOnCompleteListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            setResultAndFinish();
        }
    };

    /**
     * Flipped on every tap of the light view and passed to turnFlash; it starts as false.
     */
    private boolean isFlashOpen = false;

    private View.OnClickListener mOnViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBackView) {
                setResultAndFinish();
            } else if (v == mSelectImageView) {
                showImageChooser();
            } else if (v == mLightView) {
                isFlashOpen = !isFlashOpen;
                mScanController.turnFlash(isFlashOpen);
            }
        }
    };

    protected void parseParams() {
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mTips = getIntent().getStringExtra(KEY_TIPS);
        // getSerializableExtra returns null when no mode was stored, which the check below
        // handles.
        mScanMode = (ScanMode) getIntent().getSerializableExtra(KEY_SCAN_MODE);
        if(mScanMode==null) {
            mScanMode = ScanMode.BATCH;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseParams runs before super.onCreate so the title, tips and mode are set before
        // anything later in creation reads them.
        parseParams();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_sanner);
    }

    @Override
    protected void findView() {
        mScannerCameraView = (APTextureView)findViewById(R.id.zbar_view);
        mCameraMiddleView = findViewById(R.id.bg_middle_part);
        mCameraMoveView = findViewById(R.id.camera_roll_cursor);
        mBackView = findViewById(R.id.back);
        mBackView.setOnClickListener(mOnCompleteListener);
        mTitleView = (TextView)findViewById(R.id.title_textView);
        mCompleteView = (TextView)findViewById(R.id.complete_textView);
        mCompleteView.setOnClickListener(mOnCompleteListener);
        mSelectImageView = findViewById(R.id.photo_album_textView);
        mLightView = findViewById(R.id.camera_light_view);
        mBgBottomPanel = findViewById(R.id.bg_bottom_part);
        mMessageTextView = (TextView)findViewById(R.id.messageTextView);
        mInputView = (ScanInputViewNew) findViewById(R.id.scan_input_view);
        mInputView.setOnSubmitContentListener(mOnSubmitContentListener);
    }

    @Override
    protected void initView() {
        // The bottom panel starts with the normal background that later warnings and errors
        // replace.
        setNormalMode();

        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mTips)) {
            mMessageTextView.setText(mTips);
        }
        // Needs mScannerCameraView and mCameraMiddleView, so it must run after findView has filled
        // them.
        initCameraScan();
    }

    @Override
    protected void initRegisters() {
        super.initRegisters();
        mBackView.setOnClickListener(mOnViewClickListener);
        mSelectImageView.setOnClickListener(mOnViewClickListener);
        mLightView.setOnClickListener(mOnViewClickListener);
    }

    /**
     * Shows the count once anything is scanned, otherwise the tips. With three barcodes the text
     * is "3\n已扫描": characters 0 to 1 get size 60 and the last three characters, the label after
     * the newline, get size 20.
     */
    private void updateMessageView() {

        if (mBarcodeList.size() > 0) {
            String countText = mBarcodeList.size() + "";
            String message = countText + "\n已扫描";
            SpannableString string = new SpannableString(message);
            SpannableStringUtils.setTextSize(string,0,countText.length(),60);
            //设置二号的字号跟不上边
            SpannableStringUtils.setTextSize(string,message.length()-3,message.length(),20);
            mMessageTextView.setText(string);
        } else if (!TextUtils.isEmpty(mTips)) {
            // With no barcodes yet, the whole tips text is shown at size 28.
            SpannableString string = new SpannableString(mTips);
            SpannableStringUtils.setTextSize(string, 0,string.length(), 28);
            mMessageTextView.setText(string);
        } else {
            mMessageTextView.setText("");
        }
    }

    private ScanController mScanController;

    /**
     * 初始化相机识别。
     */
    private void initCameraScan(){
        mScanController = new ScanController();
        mScanController.init(this,mScannerCameraView);
        /**外部可根据个人需求来自行设置传入的类型，详见{@see com.milavan.wireless.sdk.scan.alipayscan.MaEngineType}*/
        mScanController.setScanType(getScanType());
        /**是否开启AI扫描*/
        mScanController.enableAI(getScanEnableAI());
        /**是否开启AI定位*/
        mScanController.setAutoFocusAreaByAI(getScanAutoFocusByAI());

        /**识别结果回调，识别成功/失败都会回调这个callback*/
        mScanController.setEngineCallback(new ScanController.EngineCallback() {
            @Override
            public void onResultMa(CNMaScanResult cnMaScanResult) {
                // Only the first decoded result is used. An empty result array or empty text
                // counts as a failure.
                if (cnMaScanResult.maScanResults.length > 0 && !TextUtils.isEmpty(cnMaScanResult.maScanResults[0].text)) {
                    dealCameraScanResult(true, ScanResultType.camera, cnMaScanResult.maScanResults[0].text);
                } else {
                    dealCameraScanResult(false, ScanResultType.camera, null);
                }
            }
        });
        /**获取当前的扫描范围接口*/
        mScanController.setGetRectInterface(new ScanController.GetRectInterface() {
            @Override
            public Rect get() {
                // The scan rectangle is recomputed on each request from the middle view, the
                // current camera and the texture view's size, so layout changes are picked up.
                return ScanUtil.getScanRect(mCameraMiddleView,mScanController.getBqcScanService().getCamera(),mScannerCameraView.getWidth(),mScannerCameraView.getHeight());
            }
        });
    }

    /**
     * 当前相机识别的类型，默认扫描一维码
     */
    protected MaEngineType getScanType(){
        // Subclasses override this to scan other code types.
        return MaEngineType.BAR;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // mIsStartMove is checked again here, so a message already queued does nothing if
            // stopMove ran in between.
            if (msg.what == MSG_UPDATE_MOVE && mIsStartMove) {
                // Before layout the middle view's height is 0, so the message is reposted every 10
                // ms until it has a size.
                if (mCameraMiddleView.getHeight() == 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_MOVE, 10);
                    return;
                }
                // The cursor travels from the top of the middle view to its bottom minus its own
                // height. With a 600 px view and a 20 px cursor it moves 580 px over 4 seconds,
                // repeating without end.
                mTranslateAnimation = new TranslateAnimation(0, 0, 0, mCameraMiddleView.getHeight()
                        - mCameraMoveView.getHeight());
                mTranslateAnimation.setDuration(4000);
                mTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                mTranslateAnimation.setRepeatCount(Animation.INFINITE);
                mCameraMoveView.startAnimation(mTranslateAnimation);
            }
        }

    };

    /**
     * Restores the normal background after a warning or error colour.
     */
    protected void setNormalMode() {
        mBgBottomPanel.setBackgroundColor(Color.parseColor("#B300243B"));
    }

    protected void setWarningMode(String details, String message) {
        mBgBottomPanel.setBackgroundColor(Color.parseColor("#FFFFA100"));
        setWarningMessage(details, message);
    }

    /**
     * details and message must be non-null because both lengths are read. For details "AB" and
     * message "123" the text is "AB\n123": indexes 0 to 2 get size 40 and 3 to 6 get size 24,
     * leaving the newline unstyled.
     */
    private void setWarningMessage(String details, String message) {
        SpannableString ss = new SpannableString(details + "\n" + message);
        SpannableStringUtils.setTextSize(ss, 0, details.length(), 40);
        SpannableStringUtils.setTextSize(ss, ss.length() - message.length(), ss.length(), 24);
        mMessageTextView.setText(ss);
    }

    /**
     * Same layout as the warning, with the error background. Subclasses can call it to reject a
     * barcode.
     */
    protected void setErrorMode(String details, String message) {
        mBgBottomPanel.setBackgroundColor(Color.parseColor("#FFEB2F2F"));
        setErrorMessage(details, message);
    }

    private void setErrorMessage(String details, String message) {
        SpannableString ss = new SpannableString(details + "\n" + message);
        SpannableStringUtils.setTextSize(ss, 0, details.length(), 40);
        SpannableStringUtils.setTextSize(ss, ss.length() - message.length(), ss.length(), 24);
        mMessageTextView.setText(ss);
    }

    private void setResultAndFinish() {
        setResult();
        finish();
    }

    /**
     * Overloads Activity.setResult. The callback is invoked first, then the same list is stored
     * under "key_qcode_result" with RESULT_OK.
     */
    private void setResult() {
        sendResultBack(mBarcodeList);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("key_qcode_result", mBarcodeList);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * 展示相册
     */
    private void showImageChooser() {
        // Opens any app that returns an image. The choice comes back to onActivityResult under
        // REQ_IMAGE.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        Log.e("scan_debug", "showImageChooser");
        startActivityForResult(intent, REQ_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's image request with RESULT_OK and data is handled, so a cancelled pick
        // is ignored silently.
        if(requestCode == REQ_IMAGE && resultCode == RESULT_OK && data != null){
            Uri readUri = data.getData();
            Toast.makeText(getApplicationContext(), "解析图片中，请稍后。", Toast.LENGTH_SHORT).show();
            // Decoding runs inside the controller and reports back through the callback. Both
            // outcomes are routed to dealCameraScanResult marked as imagefile.
            mScanController.onPictureSelected(readUri, new ScanController.PictureSelectedCallback() {
                @Override
                public void onSuccess(String result) {
                    dealCameraScanResult(true, ScanResultType.imagefile, result);
                }

                @Override
                public void onFailed(int code) {
                    dealCameraScanResult(false, ScanResultType.imagefile, null);
                }
            });
        }
    }
    /**
     * Idempotent: a second call while moving queues no extra message, so only one animation start
     * is pending.
     */
    private void startMove() {
        if (mIsStartMove) {
            return;
        } else {
            mIsStartMove = true;
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_MOVE, 10);
        }
    }

    /**
     * Clears any queued start message so a pause before layout finishes cannot start the animation
     * later.
     */
    private void stopMove() {
        if (!mIsStartMove) {
            return;
        } else {
            mIsStartMove = false;
            mHandler.removeMessages(MSG_UPDATE_MOVE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller is activated before the animation starts, and onPause freezes it before
        // super.onPause.
        mScanController.active();
        startMove();

    }

    @Override
    protected void onPause() {
        mScanController.freeze();
        stopMove();
        super.onPause();
    }

    /**
     * 是否开启AI扫描功能，默认是false
     */
    protected boolean getScanEnableAI(){
        return false;
    }

    /**
     * AI定位功能，默认是true。
     */
    protected boolean getScanAutoFocusByAI() {
        return true;
    }

    /**
     * Failures show a toast only for picked images. Camera failures stay silent, since the engine
     * reports failed attempts through the same callback. Here the scan is tracked before it is
     * handled, the reverse of the PDA path.
     */
    private void dealCameraScanResult(boolean isOk, int type, String result) {
        if (isOk) {
            if (!TextUtils.isEmpty(result) && result.trim().length() > 0) {
                result = result.trim();
                trackCameraScan(result);
                handleScanResult(result);
            }
        } else if (type == ScanResultType.imagefile) {
            Toast.makeText(getApplicationContext(), "图片解析失败", Toast.LENGTH_LONG).show();
        }
    }

    private void handleScanResult(String result) {
        // A duplicate leaves the list and the count unchanged and shows the warning with the
        // barcode on its second line, even in SINGLE mode.
        if (mBarcodeList.contains(result)) {
            setWarningMode("重复扫码", result);
        } else {
            // Only new barcodes reach the interceptor. An intercepted barcode is not stored, and
            // the message view is left as the subclass set it.
            if (onHandleBarcodeIntercept(result)) {
                return;
            }

            setNormalMode();
            mBarcodeList.add(result);
            updateMessageView();
            //single mode
            if (mScanMode == ScanMode.SINGLE) {
                // Finishing happens after the list is updated, so the callback and the result
                // Intent already contain this barcode.
                setResultAndFinish();
            }
        }
    }

    /**
     * 在记录新条码之前调用
     *
     * @return true 拦截,不再继续处理该条码
     */
    protected boolean onHandleBarcodeIntercept(String barcode) {
        return false;
    }

    /**
     * Set by start and cleared in onDestroy. It is null when the screen was opened through
     * getIntent alone, so sendResultBack then does nothing.
     */
    private static Action<List<String>> sCallback;

    private void sendResultBack(List<String> barcodes) {
        if (sCallback != null) {
            sCallback.onAction(barcodes);
        }
    }

    private void trackCameraScan(String barCode) {
        DistCenter distCenter = UserManager.getSelectDistCenter();
        // With no selected distribution center, the site id and name are sent as empty strings.
        String siteId = distCenter != null ? String.valueOf(distCenter.getId()) : "";
        String siteName = distCenter != null ? distCenter.getName() : "";

        Tracker.getInstance().event(
            new NodeEvent("barcode_scanner_camera_scan")
            .addParam("bar_code", barCode)
            .addParam("site_id", siteId)
            .addParam("site_name", siteName));
    }

    private void trackPDAScan(String barCode) {
        DistCenter distCenter = UserManager.getSelectDistCenter();
        String siteId = distCenter != null ? String.valueOf(distCenter.getId()) : "";
        String siteName = distCenter != null ? distCenter.getName() : "";

        Tracker.getInstance().event(
            new NodeEvent("barcode_scanner_pda_scan")
                .addParam("bar_code", barCode)
                .addParam("site_id", siteId)
                .addParam("site_name", siteName));
    }

    /**
     * Plays the named audio file through TtsEngine right away. The helpers below only choose the
     * file name.
     */
    protected void playSound(String filename) {
        TtsEngine.instance().playAudioFileImmediately(filename);
    }

    protected void playSuccess() {
        playSound("right.mp3");
    }

    protected void playWarn() {
        playSound("warn.wav");
    }

    protected void playError() {
        playSound("error.wav");
    }

    protected void playDuplcate() {
        playSound("duplicate.mp3");
    }

    @Override
    public void onBackPressed() {
        // The result is stored before super.onBackPressed finishes the screen, so the system back
        // key returns the list the same way as the back and complete views.
        setResult();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The camera controller is released first, then the scan-line animation is cancelled.
        mScanController.release();
        if (mTranslateAnimation != null) {
            mTranslateAnimation.cancel();
        }
        mHandler.removeCallbacks(null);
        mHandler = null;
        // Clearing the static callback keeps the caller's action from being held after this screen
        // is gone.
        sCallback = null;
        super.onDestroy();
    }
}
