/*
 * Base fragment for a camera barcode-scanning screen: it builds a ScanController over the texture
 * view, sends the first recognised text to onSubmit, and shows the outcome as a coloured top
 * banner that reverts after two seconds. Camera activation and release follow onResume and onPause
 * through a three-value state that initCamera and releaseCamera change under the same lock. A
 * main-looper handler runs the sweeping scan-line animation and the delayed screenshot grab that
 * each successful scan schedules. One tracking chain id links the init event sent in onCreate to
 * every success event. Subclasses customise the screen through overridable hooks such as
 * getScanType, getInputHintText, getAdapter and the do*Convert callbacks.
 */
package com.milavan.middleware.common.base.scan;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.analytics.constant.BizIndicatorManager;
import com.milavan.middleware.common.analytics.constant.BizParamsHelper;
import com.milavan.middleware.common.config.AppConfig;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.utils.MediaPlayerUtils;
import com.milavan.middleware.common.utils.ScanScreenShot;
import com.milavan.umbra.common.bridge.pool.UmbraTPoolManager;
import com.milavan.wireless.sdk.router.Router;
import com.milavan.wireless.sdk.scan.alipayscan.CNMaScanResult;
import com.milavan.wireless.sdk.scan.alipayscan.MaEngineType;
import com.milavan.wireless.sdk.scan.alipayscan.ScanController;
import com.milavan.wireless.sdk.scan.alipayscan.ui.APTextureView;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeClick;
import com.milavan.wireless.sdk.tracker.node.NodeEvent;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;

/**
 * 通用扫码页面基础类
 * 1、集成compat扫码sdk
 * 2、管理扫码组件的生命周期
 * 3、遵循项目统一设计风格规范(顶部条UI, 扫码表面区域UI)
 * 4、定义相关子类需要实现的抽象接口(如顶部文案等)
 */
public abstract class XScanFragmentV2 extends SupercanFragment {
    /**
     * 移动扫描框
     */
    private static final int MSG_UPDATE_MOVE = 1;
    /**
     * Message that grabs a camera-frame screenshot. notifyBarCodeResult removes any pending copy
     * before sending a new delayed one, so at most one grab is waiting at a time, and onDestroy
     * cancels it.
     */
    private static final int MSG_TRY_SHOT_SCREEN = 0x111;

    /**
     * 运单输入码
     */
    protected static final int REQ_CODE_INPUT = 0x100;

    /**
     * 条码相机已经开始了
     */
    private static final int STATE_CAMERA_INIT = 1;
    /**
     * 条码相机已经被释放了
     */
    private static final int STATE_CAMERA_DESTORY = 2;
    // 扫码sdk视图
    protected APTextureView zbarScannerView;
    /**
     * Its bounds, together with the texture view size and the camera, give
     * ScanUtil.getForceScanRect the region the engine is asked to recognise in.
     */
    private View mFakeRayView;
    /**
     * 条码相机未初始化状
     */
    private static final int STATE_CAMERA_UNINIT = 0;
    /**
     * 顶部布局
     */
    private View mTopOneView;
    /**
     * 动画
     */
    private TranslateAnimation mTranslateAnimation;
    /**
     * 操控扫码模块
     */
    private ScanController mScanController;
    /**
     * 是否开始移动扫描框了
     */
    private boolean mIsStartMove = false;
    protected boolean isFirstRun = true;
    /**
     * 闪光灯按钮
     */
    private View zpb_sdt;
    /**
     * 运单输入
     */
    public TextView bt_siv_input;
    /**
     * 运单扫码框
     */
    private ImageView zpb_iv_move;
    protected TextView appzpb_scan_tips2;
    /**
     * Hidden in findSealView when present; subclasses that need it must make it visible again.
     */
    protected RelativeLayout rv_top_hint_container;

    // 底部按钮容器
    protected LinearLayout bottom_button_container;

    protected TextView tv_top_hint;
    protected TextView tv_top_hint_right;

    protected TextView siv_input_left;
    protected TextView siv_input_right;

    /**
     * Stays null until initScanResultListView runs, as does the adapter below; addResultItem needs
     * both.
     */
    protected RecyclerView scanResultListView;
    protected RecyclerView.Adapter scanResultAdapter;

    // 印章的tab
    protected LinearLayout sealTagChecked;

    /**
     * Engine-reported recognition time of the latest camera result. Zero means no camera result
     * has arrived yet, and notifyBarCodeResult then skips the timing correction.
     */
    private long mPreRecognitionTime = 0;
    /**
     * Shared backing list for the adapter. Entries survive initScanResultListView because a new
     * adapter reads the same list.
     */
    public List<String> scanResultList = new ArrayList<>();
    /**
     * Built once per fragment in initScanTracker. It ties the init and success tracking events
     * together and keys the duration calculation and its clearing in BizIndicatorManager.
     */
    private String mScanChainId;
    /**
     * Flash state kept only locally and never read back from the controller. It starts false and
     * flips on each click.
     */
    private boolean isFlashOpen = false;

    /**
     * One listener serves the flash, input, title-right and back views, and dispatches by
     * comparing object identity with each view.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == zpb_sdt) {
                // 闪光灯按钮被点击
                isFlashOpen = !isFlashOpen;
                // The controller is null if onInitScan returned early without an activity; the
                // flag still flips, so it can drift from the real torch state.
                if (mScanController != null) {
                    mScanController.turnFlash(isFlashOpen);
                }
            } else if (bt_siv_input == v) { // 右搜索按钮监听
                onRightClick();
            } else if (mTopHolder.tvTitleRight == v) {
                // Manual entry opens ScanInputFragment for REQ_CODE_INPUT; its text comes back
                // through onFragmentResult and is submitted like a camera result.
                Tracker.getInstance().click(new NodeClick("Click_CN_manual_input"));

                // 当hintText为null时，按照原有的方式跳转到自由输入页面
                if (TextUtils.isEmpty(getInputHintText())) {
                    // Both branches call this hook first and differ only in whether the hint text
                    // is passed to the input page.
                    onStartManulInput();
                    showFragmentForResult(ScanInputFragment.newInstance(), true, false, REQ_CODE_INPUT);
                }
                // 根据hintText跳转至对应的输入界面
                else {
                    onStartManulInput();
                    showFragmentForResult(ScanInputFragment.newInstance(getInputHintText()), true, false, REQ_CODE_INPUT);
                }
            } else if (mTopHolder.appzpb_top_back == v) {
                //返回按钮监听
                doBack();
            }
        }
    };
    /**
     * 摄像头状态
     */
    private int mCameraState = STATE_CAMERA_UNINIT;


    /**
     * Read only once, in onInitScan. Overriding it changes nothing after the controller is built.
     */
    protected boolean getScanAutoFocusByAI() {
        return false;
    }

    /**
     * 获取是否使用AI扫码（默认不使用）
     */
    protected boolean getScanEnableAI() {
        return false;
    }

    protected void addResultItem(String waybills) {
        // Precondition: initScanResultListView must have run, or the adapter is null. Example:
        // after a third add the list has size 3 and scrolls to position 2.
        scanResultList.add(waybills);
        scanResultAdapter.notifyDataSetChanged();
        scanResultListView.smoothScrollToPosition(scanResultList.size() - 1);
    }

    /**
     * Default null makes the manual-entry click open the input page without a hint.
     */
    public String getInputHintText() {
        return null;
    }

    // 初始化顶部提示列表的UI
    protected void initScanResultListView() {
        // Safe to call again. Each call installs a fresh adapter from getAdapter over the same
        // scanResultList, so items already shown stay visible.
        scanResultListView.setVisibility(View.VISIBLE);
        if (scanResultAdapter != null) {
            scanResultAdapter = null;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scanResultListView.setLayoutManager(linearLayoutManager);
        scanResultAdapter = getAdapter();
        scanResultListView.setAdapter(scanResultAdapter);
    }

    /**
     * 扫码结果Adapter
     */
    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_scan_result, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ListAdapter.ViewHolder holder, int position) {
            // Numbering is 1-based: position 0 holding "A123" shows "1. A123".
            holder.mTextView.setText((position+1) + ". " + scanResultList.get(position));
        }

        @Override
        public int getItemCount() {
            return scanResultList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTextView;

            public ViewHolder(View view) {
                super(view);
                mTextView = (TextView) view.findViewById(R.id.result_txt);
            }
        }
    }

    /**
     * Override point for a custom adapter; addResultItem notifies whatever adapter this returns.
     */
    public RecyclerView.Adapter getAdapter() {
        return new ListAdapter();
    }

    /**
     * 更新View
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The mIsStartMove check makes a message already queued do nothing once stopMove has
            // cleared the flag.
            if (msg.what == MSG_UPDATE_MOVE && mIsStartMove) {
                // 移动动画
                if (zbarScannerView.getHeight() == 0) {
                    // Before layout the view height is 0, so the message re-posts itself every 10
                    // ms until a height exists.
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_MOVE, 10);
                    return;
                }
                if (AppConfig.openScanAnim()) {
                    if (mTranslateAnimation == null) {
                        // Sweep distance is the camera view height minus the top bar and top
                        // background heights, e.g. 1600 - 120 - 200 = 1280 px. It is computed once
                        // and cached, so later size changes are not reflected.
                        mTranslateAnimation = new TranslateAnimation(0, 0, 0,
                                //扫描相机高度 - 顶部条高度 - 顶部背景布局的高度
                                zbarScannerView.getMeasuredHeight() - mTopHolder.rl_zfb.getMeasuredHeight() - mTopOneView.getMeasuredHeight());
                        mTranslateAnimation.setDuration(3000);
                        mTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        //设置动画执行次数,一直循环执行
                        mTranslateAnimation.setRepeatCount(Animation.INFINITE);
                    }
                    zpb_iv_move.startAnimation(mTranslateAnimation);
                }
            } else if (msg.what == MSG_TRY_SHOT_SCREEN) {
                try {
                    // Exceptions are caught so a failed grab cannot crash the main thread.
                    ScanScreenShot.grabCameraScan(zbarScannerView);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private static final String SCAN_CONFIG_KEY = "scansupportmatrixtransformdatatoggle";

    static {
        // Runs once when the class is loaded and sets a static flag on ScanController, which
        // affects every controller in the process. A missing key or null value leaves the flag
        // unchanged.
        JSONObject config = Config.getOrangeConfig();
        if (config != null && config.containsKey(SCAN_CONFIG_KEY)) {
            Boolean value = config.getBoolean(SCAN_CONFIG_KEY);
            if (value != null) {
                ScanController.supportMatrixTransformDataToggle = value.booleanValue();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The three colours resolved below feed changeStatusColor in initView and the scanColor
        // chosen by the show* methods.
        super.onCreate(savedInstanceState);
        // 扫描: 绿色
        mGreen = getResources().getColor(R.color.zpb_camera_scan_default_bg);
        // 警告: 橙色
        mOrangle = getResources().getColor(R.color.C8);
        // 出错
        mRed = getResources().getColor(R.color.C9);

        // MediaPlayerUtils is set up on a background pool rather than the main thread.
        UmbraTPoolManager.submitHideTask(new Runnable() {
            public void run() {
                MediaPlayerUtils.instance(XCommonManager.getContext());
            }
        });

        initScanTracker();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.milavan.middleware.common.R.layout.appcommon_fragment_nscan, container, false);
    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        // mTopHolder must exist before findScanViews and before initView, which both read it.
        mTopHolder = new ScanTopHoler().init(view);
        findScanViews(view);
    }

    private void initScanTracker() {
        // Chain id is the event name with the current epoch milliseconds appended, so each
        // fragment instance gets its own chain.
        mScanChainId = "Event_CN_camera_scan" + String.valueOf(System.currentTimeMillis());
        NodeEvent nodeEvent = new NodeEvent("Event_CN_camera_scan");
        nodeEvent.setChainId(mScanChainId);
        nodeEvent.ignoreTrack();
        nodeEvent.setPage(Tracker.getInstance().getPageName(this));

        java.util.Map<String, String> bizParams = new BizParamsHelper().setState("init").build();
        nodeEvent.addParams(bizParams);
        // 记录时间戳，用于数据修正
        nodeEvent.addParam("rectify_timestamp", nodeEvent.getTimeStamp());

        Tracker.getInstance().event(nodeEvent);
    }

    @Override
    public boolean notifyBarCodeResult(String waybillCode) {
        // Every success sends a new event on the same chain id as the init event.
        NodeEvent nodeEvent = new NodeEvent("Event_CN_camera_scan");
        nodeEvent.setChainId(mScanChainId);
        nodeEvent.ignoreTrack();
        nodeEvent.setPage(Tracker.getInstance().getPageName(this));

        java.util.Map<String, String> bizParams = new BizParamsHelper().setState("success").setWaybillId(waybillCode).build();
        nodeEvent.addParams(bizParams);
        // 用识别完成的时间戳修正数据
        long timeStamp = nodeEvent.getTimeStamp();
        // Example: event timestamp 10500 and recognition time 10200 give rectify_timestamp 10200
        // and aiRegTimeDuration 300. A later or zero recognition time skips both.
        if (timeStamp > this.mPreRecognitionTime && this.mPreRecognitionTime != 0) {
            nodeEvent.addParam("rectify_timestamp", this.mPreRecognitionTime);
            NodeEvent event = new NodeEvent("barcode_scanner_camera_scan_ai"); // AI扫码耗时
            event.addParam("aiRegTimeDuration", timeStamp - this.mPreRecognitionTime);
            Tracker.getInstance().event(event);
            Log.d("aiRegTimeDuration", "aiRegTimeDuration " + (timeStamp - this.mPreRecognitionTime));
        }
        Tracker.getInstance().event(nodeEvent);

        BizIndicatorManager.cameraScanSuccessDurationCalc(mScanChainId);
        // 扫码成功时尝试上传
        ScanScreenShot.tryUpload(this.getClass().getSimpleName());
        // Removing before sending means a fresh success postpones the pending grab instead of
        // adding a second one.
        mHandler.removeMessages(MSG_TRY_SHOT_SCREEN);
        mHandler.sendEmptyMessageDelayed(MSG_TRY_SHOT_SCREEN, ScanScreenShot.getGrabIntervalAfterSuccess());
        // Always reports the result as handled.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 删除扫码成功事件的采样标志位
        ScanScreenShot.clearGrabCameraScanFlag();
        // 停止截屏
        mHandler.removeMessages(MSG_TRY_SHOT_SCREEN);
        BizIndicatorManager.cameraScanSuccessDurationClear(mScanChainId);
    }

    /**
     * Read once when the controller is configured in onInitScan.
     */
    protected MaEngineType getScanType() {
        // 默认使用条码
        return MaEngineType.DEFAULT;
    }

    /**
     * 搜索扫码相关布局
     */
    private void findScanViews(View view) {
        // These views are assumed present in the layout. Only the optional views looked up in
        // findSealView are null-checked.
        mFakeRayView = view.findViewById(R.id.fake_ray_view);
        zbarScannerView = (APTextureView) view.findViewById(R.id.appzpb_zbar_view);
        zpb_sdt = view.findViewById(R.id.zpb_sdt);
        bt_siv_input = (TextView) view.findViewById(R.id.siv_input);
        zpb_iv_move = (ImageView) view.findViewById(R.id.zpb_iv_move);
        mTopOneView = view.findViewById(R.id.appcommon_xscan_one);
        scanResultListView = (RecyclerView) view.findViewById(R.id.rv_scan_result_name_list);
        appzpb_scan_tips2 = (TextView) view.findViewById(R.id.appzpb_scan_tips2);

        findSealView(view);
    }

    private void findSealView(View view) {
        bottom_button_container = (LinearLayout) view.findViewById(R.id.bottom_button_container);

        sealTagChecked = (LinearLayout) view.findViewById(R.id.seal_tag_check_ll);
        rv_top_hint_container = (RelativeLayout) view.findViewById(R.id.rv_top_hint_container);

        tv_top_hint = (TextView) view.findViewById(R.id.tv_top_hint);
        tv_top_hint_right = (TextView) view.findViewById(R.id.tv_top_hint_right);

        siv_input_left = (TextView) view.findViewById(R.id.siv_input_left);
        siv_input_right = (TextView) view.findViewById(R.id.siv_input_right);

        // The bottom buttons, top hint and seal tab start hidden; subclasses reveal the ones they
        // use.
        if (bottom_button_container != null) {
            bottom_button_container.setVisibility(View.GONE);
        }

        if (rv_top_hint_container != null) {
            rv_top_hint_container.setVisibility(View.GONE);
        }

        if (sealTagChecked != null) {
            sealTagChecked.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化内容
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Order matters: onInitScan uses zbarScannerView, which findView has already looked up.
        changeStatusColor(mGreen);

        mTopHolder.tvTitleLeft.setText(title);
        initOnclick();
        onInitScan();
    }

    /**
     * 初始化扫码引擎
     */
    private void onInitScan() {
        FragmentActivity activity = getActivity();
        // Without an activity no controller is built; later code that uses mScanController checks
        // it for null.
        if (activity == null) {
            return;
        }
        zbarScannerView.setVisibility(View.VISIBLE);
        mScanController = new ScanController();
        // init must run before the setters below configure the engine.
        mScanController.init(activity, zbarScannerView);
        // 设置二维码扫描内容
        mScanController.setScanType(getScanType());
        // 是否启动AI
        mScanController.enableAI(getScanEnableAI());
        mScanController.setAutoFocusAreaByAI(getScanAutoFocusByAI());

        // 设置扫码成功的回调函数
        mScanController.setEngineCallback(new ScanController.EngineCallback() {
            @Override
            public void onResultMa(CNMaScanResult csmr) {
                // Only the first result is used, and empty text is ignored. The recognition time
                // is stored before onSubmit so the success tracking can use it.
                if (csmr.maScanResults.length > 0) {
                    if (!TextUtils.isEmpty(csmr.maScanResults[0].text)) {
                        // 扫码服务识别成功耗时, 用于数据修正
                        mPreRecognitionTime = csmr.preRecognitionTime;
                        // 封装的回调方法
                        onSubmit(csmr.maScanResults[0].text, true);
                    }
                }
            }
        });

        //为了支持指定扫码区域，App 使用者可以实现这个接口
        mScanController.setGetRectInterface(new ScanController.GetRectInterface() {
            @Override
            public Rect get() {
                // The rectangle is computed again on every request from the current view sizes and
                // camera.
                return ScanUtil.getForceScanRect(mFakeRayView, zbarScannerView.getWidth(),
                        zbarScannerView.getHeight(), (mScanController.getBqcScanService()).getCamera());
            }
        });
    }

    /**
     * The back view is optional and null-checked; the other three are assumed to exist.
     */
    private void initOnclick() {
        // 录入点击
        mTopHolder.tvTitleRight.setOnClickListener(mOnClickListener);
        // 闪光灯添加点击监听
        zpb_sdt.setOnClickListener(mOnClickListener);
        // 运单输入点击监听
        bt_siv_input.setOnClickListener(mOnClickListener);
        // 返回点击
        if (mTopHolder.appzpb_top_back != null) {
            mTopHolder.appzpb_top_back.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * 点击返回按钮
     */
    protected void onBackClick() {
        // Overridable hook that by default goes through doBack, which also sets RESULT_OK.
        doBack();
    }

    /**
     * 点击搜索按钮
     */
    protected void onRightClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // With no scans the soft keyboard is closed before popping. With scans the page is popped
        // and a FinishFragment is shown with the elapsed time and count.
        if (mScanCount == 0) { //手动录入
            closeSoftInput();
            popBackStack();
        } else { // 有扫描记录
            popBackStack();
            //进入到总结页面
            showFragment(FinishFragment.newInstance(time, mScanCount), true, true);
        }
        /**
         * 支持扫码成功完成此次扫码任务，为默认容器做适配
         */
        String clsName = activity.getComponentName().getClassName();
        // When the host is this specific container activity, the activity is finished as well. A
        // scan-finish route with time and count is opened first, only if something was scanned.
        if (!TextUtils.isEmpty(clsName) && clsName.equals("com.milavan.android.cnwhapp.launcher.main.activity.DefaultActivity")) {
            if (mScanCount != 0) {
                Router.getInstance().build("/base/scan_finish")
                        .paramLong("scan_time", time)
                        .paramInt("scan_count", mScanCount)
                        .route();
            }
            activity.finish();
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Object data) {
        // Only REQ_CODE_INPUT is handled here; other request codes go to the superclass.
        switch (requestCode) {
            case REQ_CODE_INPUT:
                // 结果码 = -1， 表示弹层返回了OK
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The returned object's toString is the waybill text. Empty text is
                        // dropped, and non-empty text is submitted with the same flag camera
                        // results use.
                        String value = data.toString();
                        if (!TextUtils.isEmpty(value)) {
                            // 是否持续扫描的回调
                            onSubmit(value, true); // ScanInputFragment
                        }
                    }
                }
                break;

            default:
                super.onFragmentResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 开始移动扫描框
     */
    protected void startMove() {
        // Idempotent. The first move message fires after 10 ms and then waits for the view to get
        // a height.
        if (mIsStartMove) {
            return;
        }
        zpb_iv_move.setVisibility(View.VISIBLE);
        mIsStartMove = true;
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_MOVE, 10);
    }

    /**
     * 获取识别格式(一般X-Scan都只需要扫描BarcodeFormat.CODE128)
     */
    protected List<BarcodeFormat> getSupportFormat() {
        // Returns a fresh list holding only CODE128 on each call.
        List<BarcodeFormat> list = new ArrayList<BarcodeFormat>();
        list.add(BarcodeFormat.CODE128);
        return list;
    }

    /**
     * 初始化相机
     */
    protected void initCamera() {
        synchronized (this) {
            // Only the UNINIT state proceeds, so each resume activates the engine at most once.
            if (mCameraState != STATE_CAMERA_UNINIT) {
                return;
            }
            mCameraState = STATE_CAMERA_INIT;
            // 开始扫描方法
            getSupportFormat();
            if (null != mScanController) {
                mScanController.active();
            }
            // Posting to the view runs startMove on the UI thread after work already queued there.
            zbarScannerView.post(new Runnable() {
                public void run() {
                    startMove();
                }
            });
        }
    }


    /**
     * 释放掉camera资源
     */
    private void releaseCamera() {
        synchronized (this) {
            // Any state other than INIT is marked destroyed without a freeze. Example: a pause
            // within 50 ms of resume sets DESTORY, so the delayed initCamera then returns early
            // and never activates.
            if (mCameraState != STATE_CAMERA_INIT) {
                mCameraState = STATE_CAMERA_DESTORY;
                return;
            }
            mCameraState = STATE_CAMERA_DESTORY;
            if (null != mScanController) {
                mScanController.freeze();
            }
        }
    }

    /**
     * 停止移动扫描框
     */
    protected void stopMove() {
        if (!mIsStartMove) {
            return;
        }
        // Hides the line and drops queued move messages.
        zpb_iv_move.setVisibility(View.GONE);
        mIsStartMove = false;
        mHandler.removeMessages(MSG_UPDATE_MOVE);
    }

    /**
     * 显示错误信息
     *
     * @param errorStr
     */
    @Override
    public void setError(String errorStr) {
        if (getContext() == null) {
            return;
        }
        // Clears the four corner labels, enlarges the centre text and shows mBarCode below it. One
        // specific message is swapped for a different string resource.
        mTopHolder.tvScanLeftBottom.setText("");
        mTopHolder.tvScanLeftTop.setText("");
        mTopHolder.tvScanRightBottom.setText("");
        mTopHolder.tvScanRightTop.setText("");
        mTopHolder.tvScanCenterTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.px40));
        mTopHolder.tvScanCenterBottom.setText(mBarCode);
        // 取宝贝无权限的时候
        if (getString(R.string.zpb_wqx).equals(errorStr)) {
            mTopHolder.tvScanCenterTop.setText(R.string.zpb_noqx);
        } else {
            mTopHolder.tvScanCenterTop.setText(errorStr);
        }

        // The banner and status bar use the scanColor set by the most recent show* call.
        mTopHolder.rl_zfb.setBackgroundColor(scanColor);
        changeStatusColor(scanColor);
    }

    protected void showError(boolean isShowResultList,String value) {
        // The list hides at once, the banner shows the error in red, and 2000 ms later the view
        // reverts and the hook runs. Repeated calls each schedule their own revert with no
        // cancellation.
        scanResultListView.setVisibility(View.INVISIBLE);
        scanColor = mRed;
        setErrorMode(value);
        mTopHolder.rl_zfb.postDelayed(new Runnable() {
            public void run() {
                showConvert(isShowResultList);
                // 出现error状态的时候
                doErrorConvert();
            }
        }, 2000);
    }

    /**
     * Same two-second flow as showError, in green with a string resource as the message.
     */
    protected void showSuccess(boolean isShowResultList,int resId) {
        scanResultListView.setVisibility(View.INVISIBLE);
        scanColor = mGreen;
        setSuccessMode(resId);
        mTopHolder.rl_zfb.postDelayed(new Runnable() {
            public void run() {
                showConvert(isShowResultList);
                // 出现成功状态的时候
                doSuccessConvert();
            }
        }, 2000);
    }

    /**
     * Same flow, using the default success text.
     */
    protected void showSuccess(boolean isShowResultList) {
        scanResultListView.setVisibility(View.INVISIBLE);
        scanColor = mGreen;
        setSuccessMode(getString(R.string.common_scan_success));
        mTopHolder.rl_zfb.postDelayed(new Runnable() {
            public void run() {
                showConvert(isShowResultList);
                // 出现成功状态的时候
                doSuccessConvert();
            }
        }, 2000);
    }

    /**
     * Same flow in orange. The data object and repeat flag are only forwarded to setWarningMode.
     */
    protected void showWarning(boolean isShowResultList,String value, Object dataObj, boolean isRepeat) {
        scanResultListView.setVisibility(View.INVISIBLE);
        scanColor = mOrangle;
        setWarningMode(value, dataObj, isRepeat);
        mTopHolder.rl_zfb.postDelayed(new Runnable() {
            public void run() {
                showConvert(isShowResultList);
                // 出现警告状态的时候
                doWarningConvert();
            }
        }, 2000);
    }

    /**
     * 切换UI，用于“在顶部的区域内展示扫码结果”这种样式
     * 根据 isShowResultList 决定是否显示结果展示列表 scanResultListView
     */
    private void showConvert(boolean isShowResultList) {
        // The delayed runnable may run after the fragment is detached; isAdded prevents resource
        // access then.
        if (isAdded()) {
            mTopHolder.rl_zfb.setBackgroundColor(getResources().getColor(R.color.alpha7_black));
            mTopHolder.tvScanCenterTop.setText("");
            mTopHolder.tvScanCenterBottom.setText("");
            // 按需显示顶部扫码结果列表
            scanResultListView.setVisibility(isShowResultList ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 出现error状态的时候
     */
    protected void doErrorConvert() {
    }

    /**
     * 出现warning状态的时候
     */
    protected void doWarningConvert() {
    }

    /**
     * 出现成功状态的时候
     */
    protected void doSuccessConvert() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to UNINIT lets the delayed initCamera activate again after the previous pause
        // marked the camera destroyed.
        mCameraState = STATE_CAMERA_UNINIT;
        zbarScannerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initCamera();
            }
        }, 50);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 离开屏幕释放camera
        if (zbarScannerView != null) {
            releaseCamera();
        }
        stopMove();
    }

    /**
     * Hook called just before the manual-input page opens; empty by default.
     */
    public void onStartManulInput() {
    }

    @Override
    protected void doBack() {
        // Assumes the fragment is attached. It marks the host activity result OK before the
        // superclass handles the back.
        getActivity().setResult(Activity.RESULT_OK);
        super.doBack();
    }


    /**
     * 设置可持续扫描的内容
     *
     * @param text 运单号
     */
    protected void changeText(String text) {
        // Writes to the left selection label in the top holder.
        mTopHolder.tvSelectLeft.setText(text);
    }

    /**
     * 设置可持续扫描的右侧内容
     *
     * @param text 右侧文案
     */
    protected void changeRightText(String text) {
        // Writes to the right selection label in the top holder.
        mTopHolder.tvSelectRight.setText(text);
    }
}
