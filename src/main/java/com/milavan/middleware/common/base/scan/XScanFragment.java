/*
 * A base fragment for a scanning screen: it collects codes from two sources, the camera scanner
 * through handleResult and the pdaInput field through its editor-action listener, and passes each
 * non-blank trimmed code to onSubmit(code, true). onCreate reads isPDA and creates the tracking
 * chain id. findView binds the views. initView then uses them to show or hide the input panel and
 * to wire the click listeners, so findView must have run first. onDestroy clears the duration
 * indicator kept under the same chain id. The title-bar buttons lead to onBackClick or
 * onRightClick, which pop or finish the screen based on mScanCount.
 */
package com.milavan.middleware.common.base.scan;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.analytics.constant.BizIndicatorManager;
import com.milavan.middleware.common.analytics.constant.BizParamsHelper;
import com.milavan.middleware.common.base.holder.SoftKeyboardStateHelper;
import com.milavan.middleware.common.config.AppConfig;
import com.milavan.middleware.common.utils.MediaPlayerUtils;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.umbra.common.bridge.pool.UmbraTPoolManager;
import com.milavan.wireless.sdk.router.Router;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeClick;
import com.milavan.wireless.sdk.tracker.node.NodeEvent;
import com.milavan.wireless.tmszbar.Result;
import com.milavan.wireless.tmszbar.ZBarScannerView;

/**
 * Abstract; the scanner delivers every decoded result to handleResult, and concrete subclasses
 * complete the behaviour.
 */
public abstract class XScanFragment extends SupercanFragment implements
        ZBarScannerView.ResultHandler {

    protected View pdaViewGroup;

    /**
     * Set once in onCreate from AppConfig; it decides whether the input panel shows, whether
     * entered codes are tracked as laser-scan successes, and whether the field is cleared after a
     * submit.
     */
    protected boolean isPDA = false;

    /**
     * One id per fragment instance, linking the "init" event, each "success" event and the
     * duration indicator that onDestroy clears.
     */
    private String mScanChainId;

    protected LinearLayout bottom_button_container;
    protected LinearLayout sealTagChecked;

    public RelativeLayout mTipsLayout;
    public TextView mTipsTv;
    protected RelativeLayout rv_top_hint_container;
    protected TextView tv_top_hint;
    protected TextView tv_top_hint_right;
    protected TextView siv_input_left;
    protected TextView siv_input_right;

    protected TextView appzpb_scan_tips2;


    protected EditText pdaInput;
    protected TextView sealTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //扫描逻辑
        isPDA = AppConfig.isThisPDA();
        // 后台预加载音频
        UmbraTPoolManager.submitHideTask(new Runnable() {
            @Override
            public void run() {
                MediaPlayerUtils.instance(XCommonManager.getContext());
            }
        });
        this.initScanTracker();

    }

    private void initScanTracker() {
        // Example: if currentTimeMillis returns 1000, the id becomes "Event_CN_laser_scan1000".
        mScanChainId = new StringBuilder("Event_CN_laser_scan")
                .append(System.currentTimeMillis()).toString();
        // Logs state "init" under the new chain id and the current page name; success events later
        // reuse this id.
        Tracker.getInstance().event(
                ((NodeEvent) new NodeEvent("Event_CN_laser_scan").setChainId(mScanChainId).ignoreTrack().setPage(Tracker.getInstance().getPageName(this)))
                        .addParams(new BizParamsHelper().setState("init")
                                .build()));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.appzpb_fragment_nscan, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the indicator under the same chain id that laserScanSuccessDurationCalc used.
        BizIndicatorManager.laserScanSuccessDurationClear(mScanChainId);
    }

    @Override
    protected void findView(View v, Bundle savedInstanceState) {
        // mTopHolder has to be assigned before findScanViews, because the keyboard helper attaches
        // to mTopHolder.rl_zfb.
        mTopHolder = new ScanTopHoler().init(v);
        pdaViewGroup = v.findViewById(R.id.appzpb_scan_fl_content_pda);
        pdaInput = (EditText) v.findViewById(R.id.appzpb_pda_inputnum);

        findScanViews(v);

    }


    private void findScanViews(View v) {
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(mTopHolder.rl_zfb);
        softKeyboardStateHelper
                .addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                    }

                    public void onSoftKeyboardClosed() {
                        if (getActivity() == null) {

                        }
                    }
                });
        mTipsLayout = (RelativeLayout) v.findViewById(R.id.appzpb_pad_top_Layout);
        mTipsTv = (TextView) v.findViewById(R.id.appzpb_pad_top_layout_tips_tv);
        findSealView(v);

    }

    private void findSealView(View v) {
        bottom_button_container = (LinearLayout) v.findViewById(R.id.bottom_button_container);
        sealTagChecked = (LinearLayout) v.findViewById(R.id.seal_tag_check_ll);
        sealTitle = (TextView) v.findViewById(R.id.appzpb_pda_scan_title);  //查找控件
        siv_input_left = (TextView) v.findViewById(R.id.siv_input_left);
        siv_input_right = (TextView) v.findViewById(R.id.siv_input_right);
        // findViewById returns null when an id is absent from the inflated layout, so each view is
        // hidden only if it was found.
        if (bottom_button_container != null) bottom_button_container.setVisibility(View.GONE);
        if (rv_top_hint_container != null) rv_top_hint_container.setVisibility(View.GONE);
        if (sealTagChecked != null) sealTagChecked.setVisibility(View.GONE);


    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

        // Starts in the green state; setError later switches the background and status bar to
        // scanColor.
        changeStatusColor(mGreen);//绿色
        mTopHolder.tvTitleLeft.setText(title);
        if (isPDA) {
            pdaViewGroup.setVisibility(View.VISIBLE);
            // Focus goes to the field so that entered text and its editor action reach
            // mOnEditorActionListener without a tap.
            pdaInput.requestFocus();
            pdaInput.setOnEditorActionListener(mOnEditorActionListener);
        } else {
            pdaViewGroup.setVisibility(View.GONE);
        }
        this.initOnclick();
    }

    /**
     * 初始化view的onclick
     */
    private void initOnclick() {
        mTopHolder.tvTitleRight.setOnClickListener(mOnClickListener);
        if (null != mTopHolder.appzpb_top_back) {
            mTopHolder.appzpb_top_back.setOnClickListener(mOnClickListener);
        }

    }

    protected void onBackClick() {
        // The soft keyboard is closed before doBack leaves the screen.
        this.closeSoftInput();
        this.doBack();
    }

    @Override
    protected boolean useNewUI() {
        return true;
    }

    /**
     * With zero scans it only pops the back stack; otherwise it pops and shows FinishFragment with
     * time and mScanCount. Example: mScanCount 3 shows FinishFragment(time, 3).
     */
    protected void onRightClick() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (this.mScanCount == 0) {
            this.closeSoftInput();
            this.popBackStack();
        } else {
            this.popBackStack();
            showFragment(FinishFragment.newInstance(time, mScanCount), true,
                    true);
        }
        // Only when the host is the launcher's DefaultActivity is the activity finished; before
        // that, a nonzero count is also routed to /base/scan_finish, e.g. scan_count 3.
        String className = activity.getComponentName().getClassName();
        if (!TextUtils.isEmpty(className)) {
            if (className.equals("com.milavan.android.cnwhapp.launcher.main.activity.DefaultActivity")) {
                if (this.mScanCount != 0) {
                    Router.getInstance().
                            build("/base/scan_finish")
                            .paramLong("scan_time", time)
                            .paramInt("scan_count", mScanCount)
                            .route();
                }
                activity.finish();
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view is matched by identity; views other than these two are ignored.
            if (mTopHolder.tvTitleRight == v) {
                // The right title button is tracked as a manual-input click before onRightClick
                // runs.
                Tracker.getInstance().click(new NodeClick("Click_CN_manual_input"));
                onRightClick();
            } else if (mTopHolder.appzpb_top_back == v) {
                onBackClick();
            }
        }
    };

    @Override
    public void setError(String errorMsg) {
        // Clears the four corner texts so only the centre shows the error and mBarCode.
        mTopHolder.tvScanLeftBottom.setText("");
        mTopHolder.tvScanLeftTop.setText("");
        mTopHolder.tvScanRightBottom.setText("");
        mTopHolder.tvScanRightTop.setText("");
        mTopHolder.tvScanCenterTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.px40));
        mTopHolder.tvScanCenterBottom.setText(mBarCode);
        //为了保证无权限的提示语一致
        if (getString(R.string.zpb_wqx).equals(errorMsg)) {
            mTopHolder.tvScanCenterTop.setText(R.string.zpb_noqx);
        } else {
            mTopHolder.tvScanCenterTop.setText(errorMsg);
        }
        mTopHolder.rl_zfb.setBackgroundColor(scanColor);
        changeStatusColor(scanColor);
        mTopHolder.tvScanRightBottom.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void doBack() {
        // RESULT_OK is set before super.doBack, so the caller receives it whenever the screen is
        // left this way.
        getActivity().setResult(Activity.RESULT_OK);

        super.doBack();

    }

    /**
     * Example: contents " 123 " are trimmed and submitted as "123"; null or whitespace-only
     * contents submit nothing.
     */
    @Override
    public boolean handleResult(Result rawResult) {
        // 处理结果
        if (rawResult != null && rawResult.getContents() != null
                && !"".equals(rawResult.getContents().trim())) {
            String hexCode = rawResult.getContents().trim();
            if (!StringUtils.isBlank(hexCode)) {
                onSubmit(hexCode, true);
            }
        }
        //继续扫描
        return false;
    }

    /**
     * Sets tvSelectLeft on the top holder; changeRightText below does the same for tvSelectRight.
     */
    protected void changeText(String text) {
        mTopHolder.tvSelectLeft.setText(text);
    }

    protected void changeRightText(String text) {
        mTopHolder.tvSelectRight.setText(text);
    }

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Handles only GO, DONE, NEXT and UNSPECIFIED; other actions return false and are not
            // consumed.
            if (actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                // 捕获回车键
                String bidnum = v.getText().toString().trim();
                if (!StringUtils.isBlank(bidnum)) {
                    // 上传数据
                    if (isPDA && actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                        Tracker.getInstance().event(
                                ((NodeEvent) new NodeEvent("Event_CN_laser_scan")
                                        .setChainId(mScanChainId)
                                        .ignoreTrack()
                                        .setPage(Tracker.getInstance().getPageName(XScanFragment.this)))
                                        .addParams(
                                                new BizParamsHelper()
                                                        .setState("success")
                                                        .setWaybillId(bidnum)
                                                        .build()));
                        BizIndicatorManager.laserScanSuccessDurationCalc(mScanChainId);
                    }
                    // Tracking runs first, then the submit; non-PDA input is submitted without a
                    // success event.
                    onSubmit(bidnum, true);
                    // 清空数据
                    if (isPDA) {
                        // The field is emptied after submitting, so the next entry begins blank.
                        pdaInput.setText("");
                    }
                }
                // Returns true even for blank text, so a handled action is consumed and nothing is
                // submitted.
                return true;
            }
            return false;
        }
    };

}
