/*
 * Hosts a hybrid (Weex) page in an activity. onCreate runs initView, initData, renderPage and
 * initEvent in that order, so the container and URL are ready before rendering and the listeners
 * are registered afterwards. Lifecycle callbacks are turned into page events: cncviewappear on the
 * first render success and on later starts, cncviewdisappear on stop, and resumeFromNative with
 * returned data on resume, plus events for push data, orientation changes and page reuse. Key
 * events first go to the JS key listeners, and back handling depends on interceptBack. onDestroy
 * undoes what initEvent and initData registered.
 */
package com.milavan.sdk.common.weex.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bgx.accsmodule.api.ACCSPushManager;
import com.milavan.bgx.accsmodule.api.BgxPushData;
import com.milavan.bgx.accsmodule.api.IACCSListener;
import com.milavan.middleware.common.R;
import com.milavan.one.hybrid.base.CNHybridController;
import com.milavan.one.hybrid.common.model.GlobalKeyboardListen;
import com.milavan.one.hybrid.common.model.KeyEventModel;
import com.milavan.one.hybrid.common.model.KeyboardListen;
import com.milavan.one.hybrid.common.utils.NebulaUtil;
import com.milavan.phoenix.IntentReceiver;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.weex.model.CNWXPopParameter;
import com.milavan.sdk.router.Otto;

import java.util.HashMap;
import java.util.Map;

public class WXContainerActivity extends CourierHybridActivity implements IBackKeyDispatcher {

    private static final String PREFIX_FILE = "file://";

    private static final String TAG = "WXContainerActivity";

    /**
     * root ref of weex tag
     */
    public static final String WEEX_SDK_ROOT_REF = "_root";

    protected String url = "";
    protected String title = "";

    protected ViewGroup mContainer;

    private View.OnLayoutChangeListener onLayoutChangeListener;

    /**
     * 是否拦截返回事件
     */
    protected boolean interceptBack = false;
    /**
     * 是否是在整个容器(activity)生命周期中第一次render，如果是，需要触发cncviewappear
     * <p/>
     * 只在instance render context完成后做标注
     */
    private boolean isInstanceLoadCompleted = false;

    @Override
    protected boolean isDebug() {
        // Any exception while reading the application info is reported as not debuggable.
        boolean isDebug = false;
        try {
            isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            //do nothing
        }
        return isDebug;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start time is taken before super.onCreate, so the measurement includes the base
        // class's creation work.
        PerfTimes.instance.onCreateStart = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Pan is the default mode; initData switches it to resize when the page parameters ask for
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        init();

        PerfTimes.instance.onCreateEnd = System.currentTimeMillis();
    }

    private void init() {
        // initView has to come first because initData uses mContainer's parent when softInput is
        // "resize"; initData has to come before renderPage, which renders the url that initData
        // sets.
        initView();//设置页面UI
        initData();
        renderPage();
        initEvent();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // url mirrors the inherited mPageUrl; onNewIntent copies it again after the intent is
        // re-parsed.
        url = mPageUrl;

        initSessionType();

        if (mParamMap != null) {
            // Parameter values are cast to String, so a non-String value for this key would throw
            // ClassCastException.
            String softInput = (String) mParamMap.get("softInput");
            if ((softInput != null) && softInput.equals("resize")) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                onLayoutChangeListener = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Only a shrinking bottom edge counts as the keyboard opening; for
                        // example, a bottom of 1920 dropping to 1100 sends softKeyboardShow, while
                        // growing back sends nothing.
                        if (bottom < oldBottom) {
                            Intent intent = new Intent("softKeyboardShow");
                            LocalBroadcastManager.getInstance(WXContainerActivity.this).sendBroadcast(intent);
                        }
                    }
                };
                ((ViewGroup) (mContainer.getParent())).addOnLayoutChangeListener(onLayoutChangeListener);
            }

            if (mParamMap.containsKey("interceptBack")) {
                String interceptBackStr = (String) mParamMap.get("interceptBack");
                // Boolean.parseBoolean returns true only for "true", ignoring case; null or any
                // other text gives false.
                interceptBack = Boolean.parseBoolean(interceptBackStr);
            }
        }


        // This return only ends initData: init still calls renderPage and initEvent with the empty
        // url.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, getResources().getString(R.string.cn_weex_empty_url), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    protected final void setContainer(ViewGroup container) {
        mContainer = container;
    }

    public final ViewGroup getContainer() {
        return mContainer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true, whatever super returns. When interceptBack is set, back is
        // swallowed here and handling is left to the page. Other keys return super's result.
        boolean handled = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && !interceptBack) {
            back();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || handled;
    }

    private void back() {
        dismissLoadingProgress();
        // When a non-blank backpage parameter is present, that page is opened before this activity
        // closes.
        if (mParamMap != null && StringUtil.isNotBlank((String) mParamMap.get("backpage"))) {
            Phoenix.navigation(this, (String) mParamMap.get("backpage"))
                    .ifIntentNonNullSendTo(new IntentReceiver() {
                        @Override
                        public void onReceived(@NonNull Intent intent) {
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target
                            // forward and clears the activities above it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
        }
        // The activity finishes whether or not a backpage navigation took place.
        finish();
    }

    /**
     * Returns the queried key's value in the given URI as a string.
     * Returns the given default value if the key is not present.
     *
     * @param uri          the URI to query
     * @param key          the query key
     * @param defaultValue the default value to return
     * @return the key's value
     */
    @NonNull
    private String getQueryParameter(Uri uri, String key, String defaultValue) {
        // An intent with no data URI gives a null uri here, and the default value is returned.
        if (uri == null) {
            Log.e(TAG, "[getQueryParameter] uri is null.");
            return defaultValue;
        }
        final String value = uri.getQueryParameter(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    private String getUrlFromIntent() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // The result is never null: a missing uri or missing url parameter both give "".
        return getQueryParameter(uri, "url", "");
    }

    private void initView() {
        mContainer = (ViewGroup) findViewById(R.id.cn_weex_container);
    }

    protected void showLoading() {
        showLoadingProgress();
    }

    protected void hideLoading() {
        dismissLoadingProgress();
    }

    protected void renderPage() {
        Map<String, Object> renderOptions = new HashMap<>();
        // The page receives the raw parameter map as urlParams and the current url as bundleUrl.
        renderOptions.put("urlParams", mParamMap);
        renderOptions.put("bundleUrl", url);

        if (this.mHybridController != null) {
            this.mHybridController.renderPage(this.url, renderOptions);
            //调试模式下，设定支持 vue formate 格式
            if (isDebug()) {
                if ((null != url) && (url.contains("_wx_tpl="))) {
                    String originUrl = url.substring(url.indexOf("_wx_tpl=") + 8);
                    this.mHybridController.setBundleUrl(originUrl + "?bundleType=Vue");
                }

            }
        }
    }

    @Override
    public void onViewCreated(CNHybridController controller, View view) {
        super.onViewCreated(controller, view);
        PerfTimes.instance.onViewCreated = System.currentTimeMillis();
        if (this.mContainer != null) {
            // Clearing the container first makes a re-render replace the previous view instead of
            // adding another one.
            this.mContainer.removeAllViews();
            this.mContainer.addView(view);
        }
    }

    /**
     * 渲染完成 针对weex属于context渲染完成
     */

    @Override
    public void onRenderSuccess(CNHybridController controller) {
        super.onRenderSuccess(controller);
        PerfTimes.instance.onRenderSuccess = System.currentTimeMillis();
        if (isDebug()) {
            PerfTimes.instance.buildAndPrint();
        }
        //首次渲染weex context 发送cnappear
        if (!isInstanceLoadCompleted) {
            if (this.mHybridController != null) {
                this.mHybridController.sendEventToRef(WEEX_SDK_ROOT_REF, "cncviewappear", null);
            }
            // The flag is set only on the first success. The first appear event therefore comes
            // from here, and onStart sends it only for later starts.
            isInstanceLoadCompleted = true;
        }
    }

    @Override
    public void onRenderException(CNHybridController controller, String errCode, String msg) {
        // On failure, debug builds show the raw error code and message, while others show a
        // generic message. interceptBack is then cleared so that back closes the activity again.
        super.onRenderException(controller, errCode, msg);
        if (isDebug()) {
            Toast.makeText(this, errCode + msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
        //reset back
        interceptBack = false;
    }

    @Override
    public void onRefreshSuccess(CNHybridController controller) {
        super.onRefreshSuccess(controller);
    }

    @Override
    public void onStart() {
        PerfTimes.instance.onStartStart = System.currentTimeMillis();
        super.onStart();
        // Before the first render success this is skipped, so the page does not get an appear
        // event before it has been rendered.
        if ((this.mHybridController != null) && (isInstanceLoadCompleted)) {
            this.mHybridController.sendEventToRef(WEEX_SDK_ROOT_REF, "cncviewappear", null);
        }
        PerfTimes.instance.onStartEnd = System.currentTimeMillis();

    }


    @Override
    public void onResume() {
        PerfTimes.instance.onResumeStart = System.currentTimeMillis();
        super.onResume();
        // The pop check runs on every resume, including the first one after creation.
        checkAndDoPopWithParameterEvent();
        PerfTimes.instance.onResumeEnd = System.currentTimeMillis();

    }

    /**
     * 触发pop的返回数据事件
     */
    private void checkAndDoPopWithParameterEvent() {
        // A non-target page that resumes while a pop target is pending finishes itself, so pages
        // keep closing until the target page is reached; that page clears the target and handles
        // the returned data.
        String pageUrl = getPageURL();
        Otto.startCheck(this, pageUrl);
        if (Otto.isHasPopTarget()) {//是否有目标
            if (Otto.isPopTarget(pageUrl)) {//是的话，页面是目标?
                Otto.setPopTarget(null);
                //是 处理
                processResultData();
            } else {
                //否，结束
                finish();
            }
        } else {
            //无，之间处理
            processResultData();
        }

    }

    private String pageURL = null;

    @NonNull
    private String getPageURL() {
        // The URL is computed once and cached; an intent later set by onNewIntent does not change
        // it.
        if (pageURL == null) {
            pageURL = getUrlFromIntent();
        }
        return pageURL;
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
        //发送页面disappear事件
        if (this.mHybridController != null) {
            // The disappear event is sent on every stop, with no first-render condition, unlike
            // the appear event.
            this.mHybridController.sendEventToRef(WEEX_SDK_ROOT_REF, "cncviewdisappear", null);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingProgress();
        ACCSPushManager.getInstance().unregisterListener(pushListener);
        // These unregister calls pair with the registrations in initEvent.
        unregisterReceiver(mReceiver);
        // The layout listener exists only if initData took the "resize" path.
        if (onLayoutChangeListener != null) {
            ((ViewGroup) (mContainer.getParent())).removeOnLayoutChangeListener(onLayoutChangeListener);
        }
    }



    /**
     * Might vary per activity
     *
     * @return layout resource, by default is R.layout.cn_weex_container_no_toobar
     */
    protected int getLayoutResrouce() {
        // Subclasses override this to supply a different layout.
        return R.layout.cn_weex_container_no_toobar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For request code 1001 only, RESULT_OK sends a bluetoothOpened broadcast and
        // RESULT_CANCELED sends bluetoothReject; these are system-wide broadcasts, not local ones.
        // Every result is still passed on to super.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                Intent intent = new Intent();
                intent.setAction("bluetoothOpened");
                sendBroadcast(intent);
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == 1001) {
                Intent intent = new Intent();
                intent.setAction("bluetoothReject");
                sendBroadcast(intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void handleResult(int requestCode, Intent intent) {
        // The request code is ignored; the intent is returned with RESULT_OK and the activity
        // closes.
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        /**保存新intent，初始化页面使用*/
        setIntent(intent);
        /** 新intent 解析并更新内容 */
        parseIntent();

        // parseIntent refreshes mPageUrl, so url has to be copied again before renderPage uses it.
        url = mPageUrl;

        // When the noRender extra is true, rendering is skipped, but the reuse notification below
        // still runs.
        if (!intent.getBooleanExtra("noRender", false)) {
            renderPage();
        }

        //check if the obj-ref page is reused? notify jsCode page and params reused
        handleIntentBundles(intent);
    }

    /**
     * 如果intent中标注了页面复用(is_page_resused)，通知weex页面onPageReused事件
     *
     * @param intent
     */
    private void handleIntentBundles(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Log.d(TAG, "intent bundle: " + extras.toString());
            // onPageReused is sent only when the is_page_resused flag is true, and its data is
            // always {success: true}.
            boolean is_page_resused = extras.getBoolean("is_page_resused", false);
            Map<String, Object> data = new HashMap<>();
            data.put("success", true);

            if (is_page_resused) {
                Log.d(TAG, "weex onPageReused({success:true})");
                if (this.mHybridController != null) {
                    this.mHybridController.sendEvent("onPageReused", data);
                }
            }


        }
    }

    private IACCSListener pushListener = new IACCSListener() {
        public void onData(BgxPushData pushData) throws Exception {
            // Null or empty payloads are dropped without any event.
            if (pushData == null || TextUtils.isEmpty(pushData.getData())) return;

            Log.i(TAG, "push消息: " + pushData.getData());
            // Malformed JSON makes parseObject throw, and onData passes the exception on to its
            // caller.
            JSONObject jsonObject = JSON.parseObject(pushData.getData());
            if (WXContainerActivity.this.mHybridController != null) {
                WXContainerActivity.this.mHybridController.sendEvent("onACCSData", jsonObject);
            }
        }
    };

    /**
     * 处理返回数据
     */
    private void processResultData() {
        String resultJSData = null;
        CNWXPopParameter resultData = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The bundle's "data" string is used only as a fallback. If result_data carries data,
            // that value wins; otherwise a pending Otto pop result replaces it and is cleared so
            // it is delivered once.
            resultData = bundle.getParcelable("result_data");
            resultJSData = bundle.getString("data");

            Log.d(TAG, "processResultData: " + resultJSData);
        }
        //以哪种方式获取参数由resultData的存在状态决定
        if (null != resultData && (null != resultData.data)) {
            //新模式 支持不同页面传递不同数据类型
            resultJSData = resultData.data;
        } else {
            //兼容模式
            if (Otto.getPopResult() != null) {
                resultJSData = Otto.getPopResult();
                Otto.setPopResult(null);
            }
        }


        if (resultJSData != null && this.mHybridController != null) {
            // The page gets {data: parsedObject, success: true} as the resumeFromNative event.
            JSONObject jsonObject = JSON.parseObject(resultJSData);
            Log.d(TAG, "data jsonObject: " + jsonObject);

            Map<String, Object> data = new HashMap<>();
            data.put("data", jsonObject);
            data.put("success", true);

            this.mHybridController.sendEvent("resumeFromNative", data);

        }
    }

    /**
     * 当窗口配置被改变的时候回调，将屏幕方向通知weex页面
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        Map<String, Object> data = new HashMap<>();
        // Orientations other than portrait or landscape send an empty map.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            data.put("orientation", "portrait");
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            data.put("orientation", "landscape");
        }
        if (this.mHybridController != null) {
            this.mHybridController.sendEvent("onConfigurationChanged", data);
        }
    }

    /**
     * 注册ACCS推送监听和广播接收器
     */
    private void initEvent() {
        ACCSPushManager.getInstance().registerListener(pushListener);
        IntentFilter filter = new IntentFilter();
        // The receiver below acts only on DEBUG_INSTANCE_REFRESH; the unread-count action is
        // received but has no branch here.
        filter.addAction("DEBUG_INSTANCE_REFRESH");
        filter.addAction("milavan.cpsdk.message.unread.count.change");
        registerReceiver(mReceiver, filter);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean keyListen = false;
        // Every matching listener is called. A listener matches when its key code equals the
        // event's or it is global, and its action is negative (any action) or equals the event's.
        // If any matches, true is returned without calling super, so onKeyDown never sees that
        // key.
        for (KeyboardListen listen : NebulaUtil.getKeyListenMap().values()) {
            if ((listen.jsCallback != null) && (listen.keyCode == event.getKeyCode() || listen instanceof GlobalKeyboardListen)
                    && (listen.action < 0 || listen.action == event.getAction())) {
                keyListen = true;
                Log.d(TAG, "event weex catch: " + event);
                KeyEventModel eventModel = new KeyEventModel();
                eventModel.action = event.getAction();
                eventModel.keyCode = event.getKeyCode();
                eventModel.downTime = event.getDownTime();
                eventModel.eventTime = event.getEventTime();
                eventModel.repeatCount = event.getRepeatCount();
                eventModel.flags = event.getFlags();
                listen.jsCallback.invokeAndKeepAlive(eventModel);
            }
        }
        // debug环境下，音量减键重新渲染页面
        if (isDebug()) {
            // This check runs for each dispatched volume-down event, both the press and the
            // release.
            if (event.getKeyCode () == KeyEvent.KEYCODE_VOLUME_DOWN) {
                renderPage();
            }
        }
        return keyListen || super.dispatchKeyEvent(event);
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DEBUG_INSTANCE_REFRESH")) {
                //use wx template just for debug build
                if (url.contains("_wx_tpl") && isDebug()) {
                    Log.i(TAG, "[DEBUG]:weex page refresh");
                    renderPage();
                }
            }
        }
    };

    private String mSessionType = "";

    public String getSessionType() {
        // A null value can come from initSessionType when bizSessionType is present with a null
        // value.
        return (mSessionType == null) ? "" : mSessionType;
    }

    private void initSessionType() {
        if (mParamMap != null) {
            if (mParamMap.containsKey("bizSessionType")) {
                mSessionType = (String) mParamMap.get("bizSessionType");
            } else {
                mSessionType = "";
            }
        } else {
            mSessionType = "";
        }
    }


    @Override
    public String getPageName() {
        return super.getPageName();
    }

    @Override
    public void setInterceptBack(boolean interceptBack) {
        // The page sets this through the back-key dispatcher, and onRenderException resets it to
        // false.
        this.interceptBack = interceptBack;
    }
}
