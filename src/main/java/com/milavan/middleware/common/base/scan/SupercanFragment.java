/*
 * Abstract scan-screen fragment that takes a scanned code, filters repeats and decides whether a
 * server request may be sent. onSubmit trims the code, consults the three result-time maps and the
 * isAllowSubmit gate, then lets the subclass veto it or send it through requestData. An accepted
 * code is held in mBarCode as the pending code. ScanSubscriber routes the reply by return-code
 * prefix to success, warning or error handling, which sets scanColor and calls the set*Mode
 * methods. Those methods show text, play a sound and stamp the pending code into one result map,
 * then clear it so the next scan can be submitted. The durable analytics event opens on the first
 * accepted scan and closes in onDestroy.
 */
package com.milavan.middleware.common.base.scan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.base.PermissionFragment;
import com.milavan.middleware.common.md.MBManager;
import com.milavan.middleware.common.md.modal.MBDurarbleEventType;
import com.milavan.middleware.common.mtop.MtopMgr;
import com.milavan.middleware.common.utils.MediaPlayerUtils;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.middleware.common.utils.TtsEngine;
import com.milavan.middleware.mtop.AppMtopManager;

import java.util.regex.Pattern;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 *
 * 超级扫描：实现了扫描码的校验、扫描结果的播放与展示
 */
public abstract class SupercanFragment extends PermissionFragment {
    /**
     * These prefixes are matched with startsWith against the return code in
     * ScanSubscriber.onError. Both the un-arrived-pickup code and the repeat code also begin with
     * PERFIX_WARN, so they are distinguished only inside the warning branch.
     */
    protected final static String PERFIX_WARN = "FAIL_BIZ_WARN_";
    protected final static String PERFIX_ERROR = "FAIL_BIZ_ERROR_";
    protected final static String PERFIX_UN_PICK = "FAIL_BIZ_WARN_UN_ARRIVED_PICK";
    protected final static String PERFIX_REPEAT = "FAIL_BIZ_WARN_REPEAT_SCAN";
    protected ScanTopHoler mTopHolder;
    /**
     * Pending code: set after a request is sent and cleared by the first add*List call or by
     * beforeHandlerMessage. While it is non-null, isAllowSubmit refuses every new submit.
     */
    protected String mBarCode;
    protected abstract void showSuccess(int i, String siteAreaCode);
    protected abstract void clearInputStatus();
    protected abstract void clearData();

    /**
     * Raised by updateScanNum only when a failure return code appears in
     * getScanNumAddResponseCode, then passed to showSuccess.
     */
    protected int mScanCount = 0;
    /**
     * 方法说明：此处不改变状态栏颜色
     *
     * @param color 状态栏颜色
     */
    @Override
    protected void changeStatusColor(@ColorInt int color) {
    }

    /**
     * Puts a boolean extra of true under "key_dispatching_num" and marks the host activity's
     * result as OK.
     */
    protected final void setBackResult() {
        Intent intent = new Intent();
        intent.putExtra("key_dispatching_num", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }
    protected long time;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        time = System.currentTimeMillis();

        // The colours are loaded before any request can run because the subscriber callbacks copy
        // them into scanColor; green is also the starting scanColor.
        Resources mResources = getResources();
        mGreen = mResources.getColor(R.color.C10);
        mOrangle = mResources.getColor(R.color.C8);
        mRed = mResources.getColor(R.color.C9);

        scanColor = mGreen;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the durable scan event using only its last count.
        stopReportScan2MB();
    }

    @Override
    public void beforeHandlerMessage(Object msg, int key) {
        super.beforeHandlerMessage(msg, key);
        // Clearing the pending code here lets the next scan pass isAllowSubmit even if no result
        // method ran.
        setBarCode(null);
    }

    /***
     *
     * @param barCode 数据
     * @param isConsumTenthSecond 为true时，拦截在间隔时间内重复扫描的同一条码
     */
    public void onSubmit(String barCode, boolean isConsumTenthSecond) {
        // With the flag set, an empty code is dropped here because isInterceptRepeat returns true
        // for it. A code seen within its success, warning or error interval is dropped in the same
        // way.
        if (isConsumTenthSecond && isInterceptRepeat(barCode)) {
            return;
        }
        onSubmit(barCode);
    }


    /**
     * Subclass hook that runs before requestData; returning false stops the submit without sending
     * a request or changing the pending code.
     */
    public boolean notifyBarCodeResult(String code) {
        return true;
    }

    public void onSubmit(String newBarCode) {
        if (newBarCode == null) {
            return;
        }
        String currentBarCode = newBarCode.trim();
        // Whitespace-only input shows a content error, while an empty string returns silently.
        if (currentBarCode.length() < 1) {
            if (newBarCode.length() > 0) {
                setErrorMode(R.string.scan_content_error);
            }
            return;
        }
        // The && chain short-circuits, so requestData runs only after both checks pass. The
        // untrimmed code is stored, so the result maps and isInterceptRepeat key on the raw
        // string.
        if (isAllowSubmit(currentBarCode, getBarCode()) && notifyBarCodeResult(currentBarCode) && requestData(currentBarCode)) {
            startReportScan2MB();
            setBarCode(newBarCode);
        }
    }



    /**
     * 发起扫描统计。
     */
    private void startReportScan2MB() {
        // The tag is the concrete subclass's simple name, so each screen type reports its own
        // event.
        String tag = this.getClass().getSimpleName();
        //一个页面只发起一次，防止事件一直被打开
        if (!didScanOnThisPage) {
            didScanOnThisPage = true;
            // Every accepted scan adds one to the count, but the event is started only once per
            // fragment instance.
            MBManager.startDurableEvent(tag, MBDurarbleEventType.SCAN);
        }
        MBManager.countDurableEvent(tag);
    }

    /**
     * 发起结束扫描统计。
     */
    private void stopReportScan2MB() {
        String tag = this.getClass().getSimpleName();
        //使用此方法只上传最后一次统计
        MBManager.stopDurableEventUseLastCount(tag);
    }

    private boolean didScanOnThisPage = false;


    /**
     * 方法说明：最上方显示的类
     *
     */
    public static class ScanTopHoler {

        public View appzpb_sub_tittle_warp;
        public TextView appzpb_tv_sub_title_center;
        public TextView tvTitleLeft;
        public TextView tvTitleRight;
        public TextView tvTitleCenter;
        public ImageView appzpb_top_back;
        public ImageView tvTitleCenterIcon;
        public TextView tvScanTips;
        public TextView tvSelectLeft;
        public TextView tvSelectRight;
        public RelativeLayout to_select_panel;
        public TextView tv_to_select;
        public TextView ordertype_tv;
        public RelativeLayout to_select_orderType;
        public TextView tvScanLeftTop;
        public TextView tvScanLeftBottom;
        public TextView tvScanCenterTop;
        public TextView tvScanCenterBottom;
        public TextView tvScanCenterTips;
        public TextView tvScanRightTop;
        public TextView tvScanRightBottom;
        public View siv_input_left2_wrap;
        public TextView siv_input_left2;
        public View siv_input2;
        public TextView siv_input_right2;
        public View siv_input_right2_wrap;
        public TextView siv_input_center2;
        public View rl_zfb;

        public ScanTopHoler init(View v) {
            rl_zfb = v.findViewById(R.id.appzpb_scan_top);
            tvTitleLeft = (TextView) v.findViewById(R.id.appzpb_tv_scanleft);
            tvTitleRight = (TextView) v.findViewById(R.id.appzpb_tv_scanright);
            tvTitleCenter = (TextView) v.findViewById(R.id.appzpb_tv_scancenter);
            tvTitleCenterIcon = (ImageView) v.findViewById(R.id.appzpb_top_center_icon);
            tvScanTips = (TextView) v.findViewById(R.id.appzpb_scan_tips2);
            tvSelectLeft = (TextView) v.findViewById(R.id.appzpb_tv_change_admin);
            tvSelectRight = (TextView) v.findViewById(R.id.appzpb_tv_change_adminRight);
            tvScanLeftTop = (TextView) v.findViewById(R.id.appzpb_tv_sitecoderesult);
            tvScanLeftBottom = (TextView) v.findViewById(R.id.appzpb_tv_sitecode);
            tvScanCenterTop = (TextView) v.findViewById(R.id.appzpb_tv_scancount2);
            tvScanCenterBottom = (TextView) v.findViewById(R.id.appzpb_tv_scanreuslt2);
            tvScanCenterTips = (TextView) v.findViewById(R.id.appzpb_tv_scantips2);
            tvScanRightTop = (TextView) v.findViewById(R.id.appzpb_tv_scancount);
            tvScanRightBottom = (TextView) v.findViewById(R.id.appzpb_tv_scanreuslt);
            to_select_panel = (RelativeLayout) v.findViewById(R.id.to_select_panel);
            tv_to_select = (TextView) v.findViewById(R.id.tv_top_select);
            siv_input2 = v.findViewById(R.id.siv_input2);
            siv_input_right2 = (TextView) v.findViewById(R.id.siv_input_right2);
            siv_input_left2 = (TextView) v.findViewById(R.id.siv_input_left2);
            siv_input_center2 = (TextView) v.findViewById(R.id.siv_input_center2);
            appzpb_sub_tittle_warp = v.findViewById(R.id.appzpb_sub_tittle_warp);
            siv_input_left2_wrap = v.findViewById(R.id.siv_input_left2_wraper);
            siv_input_right2_wrap = v.findViewById(R.id.siv_input_right2_wraper);
            appzpb_tv_sub_title_center = (TextView) v.findViewById(R.id.appzpb_tv_sub_title_center);
            to_select_orderType = (RelativeLayout) v.findViewById(R.id.to_select_ordertype);
            ordertype_tv = (TextView) v.findViewById(R.id.ordertype_tv);
            appzpb_top_back = (ImageView) v.findViewById(R.id.appzpb_top_back);
            return this;
        }
    }

    /**
     * 方法说明： 扫描码 接口定义
     *
     */
    protected abstract class ScanSubscriber<T extends BaseOutDo> extends MtopMgr.MtopSubscriber<T> {

        /**
         * Callbacks that arrive while the fragment is not resumed are ignored. A null throwable
         * does nothing, a non-Mtop throwable only shows a toast, and onRequestError runs first and
         * can claim the response before any counting or colouring happens.
         */
        @Override
        public void onError(Throwable e, Object obj) {
            if (!isResumed()) {
                return;
            }
            if (e != null) {
                if (e instanceof MtopMgr.MtopException) {
                    MtopMgr.MtopException ex = (MtopMgr.MtopException) e;
                    //首先检测用户是否想要自己处理错误信息
                    if (onRequestError(ex.getMtopResponse())) {
                        return;
                    }
                    String code = ex.getRetCode();
                    updateScanNum(code);
                    T t = AppMtopManager.ConvertResponseToOutputResult(ex.getMtopResponse(), mClazz);
                    // Example: "FAIL_BIZ_WARN_UN_ARRIVED_PICK..." turns orange and calls
                    // onUnArriedPickup and then onResult. "FAIL_BIZ_WARN_REPEAT_SCAN..." warns
                    // with the duplicate sound. Any other warning plays the normal warning sound,
                    // and a blank or non-warning code goes to showError in red.
                    if (!StringUtils.isBlank(code) && code.startsWith(PERFIX_WARN)) {
                        if (code.startsWith(PERFIX_UN_PICK)) {
                            scanColor = mOrangle;
                            onUnArriedPickup(t, mObject);

                            onResult(t, mObject);
                        } else {
                            onWarn(t, ex.getErrorMsg(), mObject, code.startsWith(PERFIX_REPEAT));
                        }
                    } else {
                        showError(t, ex.getErrorMsg());
                    }
                } else {
                    showInfoToast(e.getMessage());
                }
            }
        }

        /**
         * 说明：未到件取件，业务可能需要的数据会在OutDO里
         */
        protected void onUnArriedPickup(T t, Object obj) {

        }

        /**
         * Adds one for the first matching code only; a blank code or an empty list leaves the
         * counter unchanged.
         */
        protected void updateScanNum(String code) {
            if (StringUtils.isBlank(code)) {
                return;
            }
            String[] response = getScanNumAddResponseCode();
            if (null == response || response.length <= 0) {
                return;
            }
            for (String rs : response) {
                if (code.equals(rs)) {
                    mScanCount++;
                    return;
                }
            }
        }
        /**
         * Same matching as above, but adds count instead of one.
         */
        protected void updateScanNum(String code, int count) {
            if (StringUtils.isBlank(code)) {
                return;
            }
            String[] response = getScanNumAddResponseCode();
            if (null == response || response.length <= 0) {
                return;
            }
            for (String rs : response) {
                if (code.equals(rs)) {
                    mScanCount += count;
                    return;
                }
            }
        }

        /**
         * Final, so every success reply sets green before subclass onResult sees the converted
         * output.
         */
        @Override
        public final void onNext(MtopResponse response) {
            if (!isResumed())
                return;
            scanColor = mGreen;
            T t = AppMtopManager.ConvertResponseToOutputResult(response, mClazz);
            onResult(t, mObject);
        }

        protected abstract void updateContent(T t, Object obj);

        /**
         * Same as onWarn but uses setWarningText, which shows text and records the warning without
         * a sound. updateContent receives mObject, while the text setter receives obj.
         */
        protected void onWarnText(T t, String text, Object obj, boolean isRepeat) {
            scanColor = mOrangle;
            updateContent(t, mObject);
            setWarningText(text, obj, isRepeat);
        }


        protected void onWarn(T t, String text, Object obj, boolean isRepeat) {
            scanColor = mOrangle;
            updateContent(t, mObject);
            setWarningMode(text, obj, isRepeat);
        }

        /**
         * showError plays the error sound through setErrorMode; showErrorText below does the same
         * without a sound.
         */
        protected void showError(T t,String text)   {
            scanColor = mRed;
            updateContent(t, mObject);
            setErrorMode(text);
        }


        protected void showErrorText(T t,String text)   {
            scanColor = mRed;
            updateContent(t, mObject);
            setErrorText(text);
        }

    }


    /**
     * Starts at construction time, so a submit within 350 ms of the fragment being created is
     * refused.
     */
    protected long mLastRequestSubmitTime = System.currentTimeMillis();

    /**
     * 是否可以提交请求.
     */
    protected boolean isAllowSubmit(String barCode, String pendingBarCode) {
        if (StringUtils.isEmpty(barCode)) {
            return false;
        }
        boolean rs = false;
        if (pendingBarCode == null) {
            rs = true;
            long curr = System.currentTimeMillis();
            if (curr - mLastRequestSubmitTime < SCAN_REPEAT_MIN_DURATION) {
                rs = false;
            } else {
                mLastRequestSubmitTime = curr;
            }
        }
        return rs;
    }

    /**
     * Returning false leaves the pending code unset and skips the analytics count.
     */
    protected abstract boolean requestData(String barCode);

    /***
     * 方法说明：请求错误中心，如果用户想自己处理请求的错误情况，返回true 不会再常规处理错误
     */
    protected boolean onRequestError(MtopResponse response){
        return false;
    }

    /**
     * Each map holds a code and the time of its last success, warning or error result. Entries are
     * only added or overwritten, never removed.
     */
    private ArrayMap<String, Long> successResultList = new ArrayMap<>();
    private ArrayMap<String, Long> waringResultList = new ArrayMap<>();
    private ArrayMap<String, Long> fatureResultList = new ArrayMap<>();

    // 2s 内扫同一个号码不会请求 成功后间隔策略时间
    private int mTimeSuccessInterval = 2 * 1000;
    // 1S 内扫同一个号码不会请求 警告码后间隔策略时间
    private int mTimeWaringInterval = 1 * 1000;
    // 1S 内扫同一个号码不会请求 错误码后间隔策略时间
    private int mTimeFatureInterval = 1 * 1000;

    /**
     * Minimum gap in milliseconds between accepted submits, used by isAllowSubmit.
     */
    protected  final long SCAN_REPEAT_MIN_DURATION = 350;

    protected void setTimeSuccessInterval(int time) {
        mTimeSuccessInterval = time;
    }

    protected void setTimeWarningInterval(int time) {
        mTimeWaringInterval = time;
    }

    /**
     * The do-while(false) lets each break skip the remaining maps once one hit is found. Example:
     * a code that succeeded at t=0 is intercepted at t=1500 (0 + 2000 > 1500); at t=2500 it passes
     * the success check and the warning and error maps are then checked.
     */
    private boolean isInterceptRepeat(String barCode) {
        if (StringUtils.isEmpty(barCode)) {
            return true;
        }
        boolean result = false;
        //在任一间隔时间内扫过同一条码 返回true
        do {
            synchronized (successResultList) {
                Long lastTime = successResultList.get(barCode);
                if (lastTime != null && lastTime + mTimeSuccessInterval > System.currentTimeMillis()) {
                    result = true;
                    break;
                }
            }
            synchronized (waringResultList) {
                Long lastTime = waringResultList.get(barCode);
                if (lastTime != null && lastTime + mTimeWaringInterval > System.currentTimeMillis()) {
                    result = true;
                    break;
                }
            }
            synchronized (fatureResultList) {
                Long lastTime = fatureResultList.get(barCode);
                if (lastTime != null && lastTime + mTimeFatureInterval > System.currentTimeMillis()) {
                    result = true;
                    break;
                }
            }

        } while (false);
        return result;
    }

    /**
     * 方法说明：显示提示文本
     */
    public abstract void setError(String text);

    /**
     * Plays the error sound and records the pending code in the error map without calling
     * setError.
     */
    public void setErrorMode(int resId) {
        playError();
        addErrorList();
    }

    public void setSuccessMode(int resId) {
        setSuccessMode(resId, true);
    }

    /**
     * isStore only decides whether the success sound plays. showSuccess gets the last area code
     * from playsiteAreaCode, which is null until that method has run.
     */
    public void setSuccessMode(int resId, boolean isStore) {
        if (isStore)
            playSuccess();
        showSuccess(mScanCount, siteAreaCode1);
        addSuccessList();
    }

    /**
     * All outcomes show their text through the same abstract setError.
     */
    public void setSuccessMode(String text) {
        setError(text);
        playSuccess();
        addSuccessList();
    }

    /**
     * Failure return codes that still count as a scan for mScanCount.
     */
    public abstract String[] getScanNumAddResponseCode();

    public void setBarCode(String barCode) {
        mBarCode = barCode;
    }

    protected String getBarCode() {
        return mBarCode;
    }

    /**
     * Set by the subscriber callbacks before updateContent is called, so it already holds the
     * outcome's colour there.
     */
    @ColorInt
    protected int scanColor;
    @ColorInt
    protected int mGreen;
    @ColorInt
    protected int mOrangle;
    @ColorInt
    protected int mRed;

    /**
     * 方法说明：设置错误类型
     *
     * @param text 扫描显示错误
     */
    public void setErrorMode(String text) {
        setError(text);
        playError();
        addErrorList();
    }

    public void setErrorText(String text) {
        setError(text);
        addErrorList();
    }

    /**
     * isRepeat only selects the duplicate sound instead of the warning sound.
     */
    public void setWarningMode(String text, Object obj, boolean isRepeat) {
        setError(text);
        if (isRepeat) {
            playDuplcate();
        } else {
            playWarn();
        }
        addWarnList();
    }

    /**
     * Because the pending code is cleared after recording, a second add*List call for the same
     * reply does nothing. For example, setSuccessMode followed by setErrorMode records only the
     * success.
     */
    private void addSuccessList() {
        if (getBarCode() != null) {
            successResultList.put(mBarCode, System.currentTimeMillis());
            setBarCode(null);
        }
    }

    private void addWarnList() {
        if (getBarCode() != null) {
            waringResultList.put(mBarCode, System.currentTimeMillis());
            setBarCode(null);
        }
    }

    private void addErrorList() {
        if (getBarCode() != null) {
            fatureResultList.put(mBarCode, System.currentTimeMillis());
            setBarCode(null);
        }
    }

    /**
     * Shows the text and records a warning without playing any sound.
     */
    public void setWarningText(String text, Object obj, boolean isRepeat) {
        setError(text);
        addWarnList();
    }

    private String siteAreaCode1;
    /**
     * A code made only of ASCII letters and digits is played through MediaPlayerUtils, and any
     * other code is spoken by TtsEngine. It then shows success and records the pending code as a
     * success without the success sound.
     */
    protected void playsiteAreaCode(String siteAreaCode, int totalCount) {
        siteAreaCode1 = siteAreaCode;
        if (isContainNumAndLetter(siteAreaCode)) {
            MediaPlayerUtils.instance(XCommonManager.getContext()).playText(siteAreaCode);
        } else {
            TtsEngine.instance().playText(siteAreaCode);
        }
        showSuccess(mScanCount,siteAreaCode1);
        addSuccessList();
    }

    /**
     * 判断是否只由数字和字母组成
     */
    public static boolean isContainNumAndLetter(String ss) {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9]*");
        return pattern.matcher(ss).matches();
    }
}
