/*
 * Maps weex page tags to script URLs by merging a built-in JSON table with a remote JSON config
 * read from OrangeConfig, and registers one router hook per tag that redirects to the
 * "/hybrid/weex" route. The singleton parses the default table at construction and immediately
 * installs hooks from it alone. The remote table is pulled lazily by the first lookup
 * (getWxPageUrl or getWxPageKey) while mWeexPageUrls is null; if Orange has no value yet, an
 * update listener fills it later. Each time the remote table is set, convertWeexPages2router adds
 * hooks again, with remote entries overriding defaults of the same tag. Relative paths get a host
 * prefix chosen by the build environment.
 */
package com.milavan.middleware.common.hybrid.weex;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.mblib.biz.config.MBConfig;
import com.milavan.android.mblib.model.config.MBConfigBean;
import com.milavan.android.mblib.utils.MBConfigUtils;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.hybrid.common.HybridHelper;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.wireless.sdk.router.Router;
import com.milavan.wireless.sdk.router.hook.Hook;
import com.milavan.wireless.sdk.router.util.StringUtil;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class WeexPageManager {

    /**
     * Config key read from both OrangeConfig and MBConfig.
     */
    private static final String WX_PAGE_BIZ = "wx_page_biz";
    /**
     * Key of the inner object holding the tag-to-path map, in both the default table and the
     * remote JSON.
     */
    private static final String WX_PAGE_PAGES = "pages";

    /**
     * Hosts prepended by buildUrl to relative paths: online when Config.getBuildEnv() equals the
     * online index, prepare when it equals the prepare index, daily for any other value.
     */
    private static final String URL_PREFIX_ONLINE = "https://g.cdn.example";
    private static final String URL_PREFIX_PREPARE = "https://g-assets.prepub.example";
    private static final String URL_PREFIX_DAILY = "https://g-assets.daily.example";

    /**
     * Built-in tag-to-path table used when the remote table lacks a tag. Most values are relative
     * paths that buildUrl prefixes with a host; the last three are absolute and pass through
     * unchanged.
     */
    private final String DEFAULT_PAGE_URL_JSONSTR = "{\n" +
            "  \"pages\": {\n" +
            "    \"/zpb/wxPageDiLifeForVlg\": \"cntms-weex/zpb-weex/0.0.39/dist/zpbhr/diLifeForVlg.js\",\n" +
            "    \"/zpb/wxPageTask\": \"cnwirelesscloud/cnwhapp_weex/0.0.3/dist/postmantask/taskCenter.js\",\n" +
            "    \"/zpb/wxPageSeed\": \"cntms-weex/zpb-dark-weex/0.0.5/dist/postmanseed/seedCenter.js\",\n" +
            "    \"/zpb/wxPageBaoka\": \"cntms-weex/zpb-weex/0.0.29/dist/zpbhr/notice.js\",\n" +
            "    \"/zpb/wxPageContacts\": \"cntms-weex/zpb-weex/0.0.29/dist/contacter/index.js\",\n" +
            "    \"/zpb/wxPageDilife\": \"cntms-weex/zpb-weex/0.0.61/dist/zpbhr/diLife.js\",\n" +
            "    \"/zpb/wxPageDispatchRealtime\": \"cntms-weex/zpb-weex/0.0.28/dist/disInTime/Order.js\",\n" +
            "    \"/zpb/wxPageDispatchRealtimeHistory\": \"cntms-weex/zpb-weex/0.0.28/dist/disInTime/HistoryOrder.js\",\n" +
            "    \"/zpb/wxPageDispatchRealtimeSiteSetting\": \"cntms-weex/zpb-weex/0.0.28/dist/disInTime/SiteMap.js\",\n" +
            "    \"/zpb/wxPagePersionalInfo\": \"cntms-weex/zpb-weex/0.0.29/dist/zpbhr/persionalInfo.js\",\n" +
            "    \"/zpb/wxPageCommonSorting\": \"cntms-weex/zpb-weex/0.0.22/dist/zfb/index.js\",\n" +
            "    \"/zpb/wxPageGpUnload\": \"cntms-weex/zpb-weex/0.0.22/dist/zfb/unload.js\",\n" +
            "    \"/zpb/wxPageLockVehicle\": \"cntms-weex/zpb-weex/0.0.42/dist/zfb/seal.js\",\n" +
            "    \"/zpb/wxPageUnlockVehicle\": \"cntms-weex/zpb-weex/0.0.42/dist/zfb/unSeal.js\",\n" +
            "    \"/zpb/wxPageUnlockContainer\": \"cntms-weex/zpb-weex/0.0.22/dist/zfb/upgrade.js\",\n" +
            "    \"/zpb/wxPageReceivingBatch\": \"cntms-weex/zpb-weex/0.0.25/dist/zfb/receive.js\",\n" +
            "    \"/zpb/wxPagePickingOut\": \"cntms-weex/zpb-weex/0.0.45/dist/idms/pickout.js\",\n" +
            "    \"/zpb/wxPageQueryBigBag\": \"cntms-weex/zpb-weex/0.0.45/dist/idms/bigbag.js\",\n" +
            "    \"/zpb/wxPageGroupBigBag\": \"cntms-weex/zpb-weex/0.0.45/dist/idms/group.js\",\n" +
            "    \"/zpb/wxPageLayPallet\": \"cntms-weex/zpb-weex/0.0.45/dist/idms/pallet.js\",\n" +
            "    \"/zpb/wxPageGlobalQueryWaybill\": \"cntms-weex/zpb-weex/0.0.45/dist/idms/waybill.js\",\n" +
            "    \"/zpb/wxPageLoadingHandover\": \"cntms-weex/zpb-weex/0.0.45/dist/idms/dispatch.js\",\n" +
            "    \"/zpb/wxPageCodList\": \"cntms-weex/zpb-weex/0.0.40/dist/zpbhr/codlist.js\",\n" +
            "    \"/zpb/wxPageCustomerCodPayment\": \"cntms-weex/zpb-weex/0.0.40/dist/zpbhr/customerCodPayment.js\",\n" +
            "    \"/zpb/wxPageCodTotal\": \"cntms-weex/zpb-weex/0.0.40/dist/zpbhr/codtotal.js\",\n" +
            "    \"/zpb/wxPagePostmanScheduling\": \"cntms-weex/zpb-weex/0.0.21/dist/siteschedule/myschedule.js\",\n" +
            "    \"/zpb/wxPageContactsDetail\": \"cntms-weex/zpb-weex/0.0.29/dist/contacter/StaffDetail.js\",\n" +
            "    \"/zpb/wxPagePickupSiteManage\": \"cntms-weex/zpb-dark-weex/0.0.29/dist/collectionpoint/collectionPointManage.js\",\n" +
            "    \"/zpb/wxPageCompensationRecordList\": \"cntms-weex/zpb-weex/0.0.35/dist/compensation/History.js\",\n" +
            "    \"/zpb/wxPageCompensationApply\": \"cntms-weex/zpb-weex/0.0.35/dist/compensation/ApplyForClaim.js\",\n" +
            "    \"/zpb/wxPageSmartCallSpec\": \"cntms-weex/zpb-weex/0.0.34/dist/zpb/ispeech/spec.js\",\n" +
            "    \"/zpb/wxPageMonthlyCallBill\": \"cntms-weex/zpb-weex/0.0.35/dist/smartcall/monthly-call-bill.js\",\n" +
            "    \"/zpb/wxPageVillageCollect\": \"cntms-weex/zpb-weex/0.0.59/dist/village/ReceiveByAgency.js\",\n" +
            "    \"/zpb/wxPageVillageCollectTask\": \"cntms-weex/zpb-weex/0.0.59/dist/village/AgencyReceivedBillList.js\",\n" +
            "    \"/zpb/wxPageVillageAbnormalTask\": \"cntms-weex/zpb-weex/0.0.59/dist/village/ExceptionBillList.js\",\n" +
            "    \"transport_registration\": \"https://cn.cdn.example/courier-products/tms-bz/1.1.07041400/transport_registration/transport_registration.js\",\n" +
            "    \"/zpb/wxPageArriveBatch\": \"https://cn.cdn.example/courier-products/tms-bz/1.1.07041400/b2c-take-package/tms-scan-to-take.js?biz=sea_food_arrival\",\n" +
            "    \"/zpb/wxPageReceiveBatch\": \"https://cn.cdn.example/courier-products/tms-bz/1.1.07041400/b2c-take-package/tms-scan-to-take.js?biz=sea_food_pickup\",\n" +
            "  }\n" +
            "}";

    /**
     * Parsed once in the constructor and never reassigned; read both for lookup fallback and for
     * hook building.
     */
    private final JSONObject DEFAULT_PAGE_URLS;
    /**
     * Remote table, null until a non-null parse result is stored; while it stays null, every
     * lookup calls requestRemoteConfig again.
     */
    private JSONObject mWeexPageUrls;

    /** True once the remote config listener has been registered, so it is registered only once. */
    private boolean mOrangeListenerRegistered;

    private WeexPageManager() {
        // Must run before init, because convertWeexPages2router reads DEFAULT_PAGE_URLS;
        // mWeexPageUrls is still null here, so only default hooks are installed.
        DEFAULT_PAGE_URLS = JSON.parseObject(DEFAULT_PAGE_URL_JSONSTR);
        init();
    }

    private static WeexPageManager sInstance;

    /**
     * Lazily creates the single instance; the lock covers only this accessor, not the later
     * lookups or updates.
     */
    public static synchronized WeexPageManager instance() {
        if (sInstance == null) {
            sInstance = new WeexPageManager();
        }
        return sInstance;
    }

    private void init() {
        convertWeexPages2router();
    }

    private JSONObject requestRemoteConfig() {
        // Only the Orange source is consulted here.
        return requestRemoteConfigFromOrange();
    }

    /**
     * orange配置的页面，未取到时注册监听，等待配置更新
     */
    private JSONObject requestRemoteConfigFromOrange() {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        String val = orangeConfig.getCustomConfig(WX_PAGE_BIZ, null);
        LogUtil.d("weexOragne val:" + val);
        JSONObject jsonObject = null;
        // An empty value means the config has not arrived yet: a listener is registered and null
        // is returned, so the caller keeps mWeexPageUrls null and retries on the next lookup.
        if (TextUtils.isEmpty(val)) {
            // Guards against stacking a new listener on every empty read; later empty reads simply
            // return null.
            if (mOrangeListenerRegistered) {
                return null;
            }
            mOrangeListenerRegistered = true;
            OrangeConfig.getInstance().registerListener(new String[]{WX_PAGE_BIZ}, new OConfigListener() {
                @Override
                public void onConfigUpdate(String namespace, Map<String, String> result) {
                    String newVal = OrangeConfig.getInstance().getCustomConfig(WX_PAGE_BIZ, null);
                    LogUtil.d("weexOragne newval:" + newVal);
                    if (!TextUtils.isEmpty(newVal)) {
                        try {
                            JSONObject json = JSON.parseObject(newVal);
                            // The update is applied only while no remote table is set, so once one
                            // table has been stored, later Orange pushes are ignored.
                            if (json != null && mWeexPageUrls == null) {
                                updateNewWeexPage(json);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, false);
        } else {
            try {
                // A parse failure is printed and null is returned, which leaves the remote table
                // unset.
                jsonObject = JSON.parseObject(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;

    }

    /**
     * Returns null when the MBConfig entry is absent, when the current time falls outside its
     * start/end window, when its value is empty, or when parsing fails.
     */
    private JSONObject requestRemoteConfigFromMB() {
        MBConfigBean configBean = MBConfig.instance().getConfig(WX_PAGE_BIZ);
        if (configBean == null) {
            return null;
        }

        if (!MBConfigUtils.isNowTimeValid(configBean.getStartTime(), configBean.getEndTime())) {
            return null;
        }

        String val = configBean.getConfValues();
        if (TextUtils.isEmpty(val)) {
            return null;
        }

        try {
            return JSON.parseObject(val);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Storing the table also rebuilds router hooks; passing null keeps the field null and re-adds
     * only the default hooks.
     */
    private void updateNewWeexPage(JSONObject jsonObject) {
        this.mWeexPageUrls = jsonObject;
        convertWeexPages2router();
    }

    /**
     * Looks up the remote "pages" first and falls back to the default table when the tag is
     * missing or its value is null. Example: "/zpb/wxPageTask" absent remotely yields
     * "cnwirelesscloud/cnwhapp_weex/0.0.3/dist/postmantask/taskCenter.js". A tag unknown to both
     * yields null; any exception is printed and whatever result held is returned.
     */
    private String getWxPageUrlConfig(String wxPageTag) {
        if (mWeexPageUrls == null) {
            updateNewWeexPage(requestRemoteConfig());
        }

        String result = null;
        try {
            if (mWeexPageUrls != null && mWeexPageUrls.containsKey(WX_PAGE_PAGES)) {
                JSONObject jsonObject = mWeexPageUrls.getJSONObject(WX_PAGE_PAGES);
                if (jsonObject != null && jsonObject.containsKey(wxPageTag)) {
                    result = jsonObject.getString(wxPageTag);
                }
            }

            if (result == null) {
                result = DEFAULT_PAGE_URLS.getJSONObject(WX_PAGE_PAGES).getString(wxPageTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getWxPageUrl(String tag) {
        // Returns an absolute URL, or null when the tag is unknown.
        return buildUrl(getWxPageUrlConfig(tag));
    }

    /**
     * Reverse lookup: returns the first remote tag whose path is contained in the given URL.
     * Containment lets a relative stored path match a full host-prefixed URL. Only the remote
     * table is searched, so with no remote config loaded this returns null.
     */
    public String getWxPageKey(String url) {
        LogUtil.d("url:" + url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (mWeexPageUrls == null) {
            updateNewWeexPage(requestRemoteConfig());
        }

        String key = null;
        try {
            if (mWeexPageUrls != null && mWeexPageUrls.containsKey(WX_PAGE_PAGES)) {
                JSONObject jsonObject = mWeexPageUrls.getJSONObject(WX_PAGE_PAGES);
                if (jsonObject != null) {
                    // Iteration follows the JSONObject's key order, which decides the winner when
                    // several paths match.
                    for (String k : jsonObject.keySet()) {
                        String value = jsonObject.getString(k);
                        if (!TextUtils.isEmpty(value) && url.contains(value)) {
                            key = k;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
        }
        return key;
    }

    private String buildUrl(String url) {
        String newUrl = url;
        if (TextUtils.isEmpty(url)) {
            return newUrl;
        }

        if (!url.startsWith("http") && !url.startsWith("https")) {
            StringBuilder builder = new StringBuilder();
            if (Config.getBuildEnv() == Config.getMtopOnlineIndex()) {
                builder.append(URL_PREFIX_ONLINE);
            } else if (Config.getBuildEnv() == Config.getMtopPrepareIndex()) {
                builder.append(URL_PREFIX_PREPARE);
            } else {
                builder.append(URL_PREFIX_DAILY);
            }
            // Adds the separator only when the path lacks a leading slash, so "/a.js" and "a.js"
            // produce the same URL.
            if (!url.startsWith("/")) {
                builder.append("/");
            }
            return builder.append(url).toString();
        }
        return newUrl;
    }

    public boolean openWeexActivityByPageTag(Context context, String weexPageTag) {
        // Goes through instance(), which returns this same object since it is the only instance.
        String url = instance().getWxPageUrl(weexPageTag);
        return openWeexActivityByUrl(context, url);
    }

    /**
     * Web URLs are rewritten by HybridHelper.buildWeexUrl before routing, weex URLs are routed as
     * they are, and any other URL is not routed. True means route() was called, not that a page
     * opened.
     */
    public boolean openWeexActivityByUrl(Context context, String url) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (HybridHelper.isWebUrl(uri)) {
                url = HybridHelper.buildWeexUrl(url);
                Router.getInstance().build("/hybrid/weex").paramString("url", url).route();
                result = true;
            } else if (HybridHelper.isWeexUrl(uri)) {
                Router.getInstance().build("/hybrid/weex").paramString("url", url).route();
                result = true;
            }
        }
        return result;
    }

    public void convertWeexPages2router() {
        // Defaults are put first and remote entries second, so putAll replaces a default path when
        // the remote table has the same tag, while keeping insertion order.
        Map<String, String> gHooks = new LinkedHashMap<>();

        JSONObject defaultPageUrls = DEFAULT_PAGE_URLS.getJSONObject(WX_PAGE_PAGES);
        gHooks.putAll(getRouterHooks(defaultPageUrls));

        // Null when no remote table is set or it has no "pages" object; getRouterHooks turns null
        // into an empty map.
        JSONObject remotePageUrls = mWeexPageUrls != null ? mWeexPageUrls.getJSONObject(WX_PAGE_PAGES) : null;
        gHooks.putAll(getRouterHooks(remotePageUrls));

        // One dynamic hook is added per merged entry on every call, which happens at construction
        // and on each updateNewWeexPage.
        for (final Map.Entry<String, String> routerHook : gHooks.entrySet()) {
            Router.getInstance().addDynamicHook(new Hook(routerHook.getKey()) {
                @Override
                public void hook(Postcard postcard) {
                    // The incoming postcard is ignored; the stored absolute URL is converted and
                    // routed to the weex host page.
                    String url = HybridHelper.buildWeexUrl(routerHook.getValue());
                    Router.getInstance().build("/hybrid/weex").paramString("url", url).route();
                }
            });
        }
    }

    /**
     * Keeps only entries with a non-blank key and a non-blank String value, storing each value
     * already passed through buildUrl so hooks hold absolute URLs; null input gives an empty map.
     */
    private Map<String, String> getRouterHooks(JSONObject jsonObject) {
        Map<String, String> result = new LinkedHashMap<>();
        if (jsonObject != null) {
            Set<Map.Entry<String, Object>> set = jsonObject.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                if (entry != null) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (!StringUtil.isTrimEmptyOrNull(key)
                            && value instanceof String) {
                        String url = (String) value;
                        if (!StringUtil.isTrimEmptyOrNull(url)) {
                            result.put(key, buildUrl(url));
                        }
                    }
                }
            }
        }
        return result;
    }
}
