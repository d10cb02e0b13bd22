/*
 * A Weex page fragment that, in each overridden lifecycle callback, notifies the shared
 * FragmentLifeCycleCallbackManager after the superclass runs, except onCreateView, which notifies
 * first. WeexFragmentBuilder collects URLs and options, and genBundle turns them into the
 * fragment's arguments. getPageName later reads those arguments to name the page for tracking, for
 * the tracker page name set in onAttach and for back-press handling. Once the view exists,
 * observeMsg subscribes to RawMsg events and passes each raw payload to the Weex instance as a
 * global event. onResume and onPause report page appear and disappear to Tracker and to a hosting
 * BaseActivity, and onDestroy drops the subscription.
 */
package com.milavan.middleware.common.hybrid.weex;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSON;
import com.milavan.middleware.common.base.BaseActivity;
import com.milavan.middleware.common.entity.msg.RawMsg;
import com.milavan.middleware.common.monitor.FragmentLifeCycleCallback;
import com.milavan.middleware.common.monitor.FragmentLifeCycleCallbackManager;
import com.milavan.middleware.common.utils.Dlog;
import com.milavan.middleware.common.utils.EventHelper;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodePage;
import com.google.gson.Gson;
import com.taobao.weex.annotation.JSMethod;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TMSWeexFragment extends WeexPageFragment implements FragmentLifeCycleCallback.FragmentLifeCycleInfo ,NodePage.IPageName, NodePage.IPageParams {
    /**
     * Callable from JS on the UI thread and also from onViewCreated; the msgObservable null check
     * means only the first call subscribes, so repeated calls never deliver a message twice.
     */
    @JSMethod(uiThread = true)
    public void observeMsg(){
        if(msgObservable!=null){
            return;
        }
        msgObservable = EventHelper.getInstance().toObserverable(RawMsg.class);
        subscriptionMsg = msgObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RawMsg>() {
            @Override
            public void call(RawMsg rawMessage) {
                LogUtil.d("zpb accs weex module reveived msg "+rawMessage);
                // Each non-null message is wrapped in a map under "agooMsgJson" and fired to the
                // Weex instance as the global event "onReceivedAgooMsg", after delivery has been
                // moved to the main thread.
                if(rawMessage==null){
                    return;
                }
                if(gson==null){
                    gson = new Gson();
                }
                Map<String,Object> params = new HashMap<>();
                params.put("agooMsgJson",rawMessage.msgRaw);
                getWXSDKInstance().fireGlobalEventCallback("onReceivedAgooMsg",params);
            }
        });
        LogUtil.d("zpb accs weex module inited");
    }
    /**
     * Starts as the class name and is replaced in onAttach; getTrackerPageName reports whatever
     * value is current.
     */
    String utPageName = "TMSWeexFragment";
    /**
     * Kept so onDestroy can unsubscribe; msgObservable doubles as the marker that observeMsg has
     * already run.
     */
    Subscription subscriptionMsg;
    Observable<RawMsg> msgObservable;
    Gson gson;



    /**
     * Null or empty strings and a null customOpt are left out rather than stored, so readers see
     * an absent key; for example genBundle(null, "u", "u", null, "") holds only the bundle and
     * render URL keys.
     */
    @NonNull
    public static Bundle genBundle(String template, String bundleUrl, String renderUrl, HashMap<String, Object> customOpt, String initData) {

        Bundle bundle = new Bundle();

        if (!TextUtils.isEmpty(template)) {
            bundle.putString(FRAGMENT_ARG_TEMPLATE, template);
        }

        if (!TextUtils.isEmpty(bundleUrl)) {
            bundle.putString(FRAGMENT_ARG_BUNDLE_URL, bundleUrl);
        }

        if (!TextUtils.isEmpty(renderUrl)) {
            bundle.putString(FRAGMENT_ARG_RENDER_URL, renderUrl);
        }
        if (customOpt != null) {
            bundle.putSerializable(FRAGMENT_ARG_CUSTOM_OPT, customOpt);
        }
        if (!TextUtils.isEmpty(initData)) {
            bundle.putString(FRAGMENT_ARG_INIT_DATA, initData);
        }

        return bundle;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        FragmentLifeCycleCallbackManager.getInstence().onInflate(context, attrs, savedInstanceState, this);
    }


    public String getPageName(){
        // 页面名：优先取注册的 page key，否则取 url 中最后一个 "/" 或 "." 之后的部分
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            return null;
        }

        // The bundle URL wins; the render URL is read only when the bundle URL is missing or
        // empty, and with neither the page has no name.
        String url = arguments.getString(FRAGMENT_ARG_BUNDLE_URL,null);
        if (TextUtils.isEmpty(url)) {
            url = arguments.getString(FRAGMENT_ARG_RENDER_URL,null);
            if(TextUtils.isEmpty(url))
                return null;
        }

        // A key registered with WeexPageManager for this URL takes precedence over anything
        // derived from the URL text.
        String pageKey = WeexPageManager.instance().getWxPageKey(url);
        if(!TextUtils.isEmpty(pageKey)){
            return pageKey;
        }

        String mWeexPageName = null;
        int pos = url.lastIndexOf("/");
        int len = url.length();
        if (pos > 0 && pos + 1 < len) {
            mWeexPageName = url.substring(pos + 1);
            return mWeexPageName;
        }

        pos = url.lastIndexOf(".");
        if (pos > 0) {
            pos = url.lastIndexOf(".");
        }

        // Reached when the slash rule fails; "a/" has its slash at 1, and 1 + 1 equals the length
        // 2, so the dot search runs, finds none (-1) and returns null, while "page.js" yields
        // "js".
        if (pos <= 0 || pos + 1 >= len) {
            return null;
        }
        mWeexPageName = url.substring(pos + 1);
        return mWeexPageName;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments must already be set when the fragment attaches, as build() does, or the name
        // falls back to the class name.
        if (null != getPageName()) {
            utPageName = getPageName();
        } else {
            utPageName = getClass().getSimpleName();
        }

        FragmentLifeCycleCallbackManager.getInstence().onAttach(context, this);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentLifeCycleCallbackManager.getInstence().onCreate(savedInstanceState, this);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        FragmentLifeCycleCallbackManager.getInstence().onCreateView(inflater, container, savedInstanceState, this);


        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (null != rootView) {
            // A clickable root consumes the touch events that reach it; the white background comes
            // from setBackgroundColor, which subclasses can override.
            rootView.setClickable(true);
            setBackgroundColor(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentLifeCycleCallbackManager.getInstence().onViewCreated(view, savedInstanceState, this);

        // Subscribing here, once the view exists, starts message delivery for this fragment; the
        // guard inside observeMsg makes later calls no-ops.
        observeMsg();

        Bundle mArguments =getArguments();
        if (mArguments!=null){

            String initData = mArguments.getString(FRAGMENT_ARG_INIT_DATA);
            if (!TextUtils.isEmpty(initData)){
               JSON.parseObject(initData);

                Dlog.e("weexdev", "initData == " + initData);

            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentLifeCycleCallbackManager.getInstence().onActivityCreated(savedInstanceState, this);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        FragmentLifeCycleCallbackManager.getInstence().onViewStateRestored(savedInstanceState, this);


    }

    @Override
    public void onStart() {
        super.onStart();

        FragmentLifeCycleCallbackManager.getInstence().onStart(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentLifeCycleCallbackManager.getInstence().onResume(this);
        // Tracker and activity notification run after the lifecycle manager has seen onResume, and
        // fragmentOnPause mirrors this in onPause.
        fragmentOnResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        FragmentLifeCycleCallbackManager.getInstence().onCreateOptionsMenu(menu, inflater, this);


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        FragmentLifeCycleCallbackManager.getInstence().onPrepareOptionsMenu(menu, this);


    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentLifeCycleCallbackManager.getInstence().onPause(this);
        fragmentOnPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentLifeCycleCallbackManager.getInstence().onSaveInstanceState(outState, this);


    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentLifeCycleCallbackManager.getInstence().onStop(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentLifeCycleCallbackManager.getInstence().onDestroyView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentLifeCycleCallbackManager.getInstence().onDestroy(this);
        fragmentOnDestroy();
        // Unsubscribing stops message delivery to this fragment; msgObservable is not cleared, so
        // observeMsg will not subscribe again on this instance.
        if (subscriptionMsg != null && !subscriptionMsg.isUnsubscribed()) {
            subscriptionMsg.unsubscribe();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        FragmentLifeCycleCallbackManager.getInstence().onDetach(this);

    }

    /**
     * The same value getPageName computes: the registered page key or the URL tail, or null.
     */
    @Override
    public String getName() {
        return getPageName();
    }

    public void setBackgroundColor(View v) {
        v.setBackgroundColor(Color.WHITE);
    }


    @Override
    public boolean onBackPressed() {
        // This name is what onBackPressed matches against the page keys below.
        String name = getName();
        LogUtil.d(name);
        // For these named pages false is returned without calling the superclass handler; every
        // other page defers to WeexPageFragment.
        if("/zpb/wxPageDilife".equals(name) || "/zpb/wxPageDiLifeForVlg".equals(name)){
            return false;
        }
        if("/zpb/wxPageContacts".equals(name)){
            return false;
        }
        return super.onBackPressed();
    }

    public boolean isHomeTabFragment() {
        return isHomeTabFragment;
    }

    public void setHomeTabFragment(boolean homeTabFragment) {
        isHomeTabFragment = homeTabFragment;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * 获取 Fragment 的 UT PageName，用于标志当前页面
     * @return UT PageName
     */
    @Override
    public String getTrackerPageName() {
        return utPageName;
    }

    @Override
    public Map<String, String> getTrackerPageParams() {
        // Null means no extra page parameters are reported to the tracker.
        return null;
    }

    /**
     * Passed to BaseActivity in the resume, pause and destroy hooks; subclasses can override it to
     * supply parameters.
     */
    public Bundle getPoplayerParam() {
        //默认返回空参数
        return null;
    }

    public void fragmentOnResume(){
        // The tracker identifies the page through getTrackerPageName, which holds the name chosen
        // in onAttach.
        Tracker.getInstance().pageAppear(this);
        // Hosts that are not a BaseActivity receive no callback, so in that case only the tracker
        // is notified.
        if(getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).fragmentOnResume(this, getPoplayerParam());
        }
    }

    public void fragmentOnPause(){
        Tracker.getInstance().pageDisAppear(this);
        if(getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).fragmentOnPause(this, getPoplayerParam());
        }
    }

    public void fragmentOnDestroy(){
        // Unlike resume and pause, destroy sends nothing to the tracker and only notifies a
        // BaseActivity host.
        if(getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).fragmentOnDestroy(this, getPoplayerParam());
        }
    }

    /**
     * fragment 是否为一个主 tab 页
     */
    private boolean isHomeTabFragment;
    /**
     * Collects the values that genBundle stores as arguments; any value left unset is simply
     * absent from the resulting bundle.
     */
    public static class WeexFragmentBuilder {
        private String template;
        private String bundleUrl;
        private String renderUrl;
        private HashMap<String, Object> customOpt;
        private String initData;

        public WeexFragmentBuilder(String pageName) {
            // The page name is resolved to a URL through WeexPageManager, and that one URL serves
            // as both bundle URL and render URL.
            String url = WeexPageManager.instance().getWxPageUrl(pageName);
            bundleUrl = url;
            renderUrl = url;
        }

        public WeexFragmentBuilder() {
        }

        public WeexFragmentBuilder withTemplate(String template) {
            this.template = template;
            return this;
        }

        public WeexFragmentBuilder withCustomOpt(HashMap<String, Object> customOpt) {
            this.customOpt = customOpt;
            return this;
        }

        public WeexFragmentBuilder withInitData(String initData) {
            this.initData = initData;
            return this;
        }

        /**
         * Overwrites both URLs, including any resolved by the page-name constructor.
         */
        public WeexFragmentBuilder withUrl(String url) {
            this.renderUrl = url;
            bundleUrl = url;
            return this;
        }


        public TMSWeexFragment build() {
            TMSWeexFragment fragment = new TMSWeexFragment();
            // Arguments are attached before the fragment is returned, which lets getPageName find
            // the URLs once the fragment attaches.
            Bundle bundle = genBundle(template, bundleUrl, renderUrl, customOpt, initData);
            LogUtil.d("weexPageUrl:" + bundleUrl);
            fragment.setArguments(bundle);
            return fragment;
        }

    }
}
