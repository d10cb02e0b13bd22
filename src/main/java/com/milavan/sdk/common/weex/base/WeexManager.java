/*
 * A static registry that maps string ids to JS callbacks, plus registration of native modules and
 * components with the Weex engine. Callers store a callback under an id with addCallback and
 * answer it later by the same id. invoke is one-shot and removes the entry, while
 * invokeAndKeepAlive leaves it in place for further calls; destory drops every pending callback.
 * registerMoudlesAndComponents binds each native class to the name that page scripts use to reach
 * it.
 */
package com.milavan.sdk.common.weex.base;

import com.milavan.one.hybrid.common.component.CNCSlideUnlock;
import com.milavan.one.hybrid.common.module.CNCActionSheet;
import com.milavan.one.hybrid.common.module.CNCLocation;
import com.milavan.one.hybrid.common.module.CNCPicker;
import com.milavan.one.hybrid.common.module.CNWXLogModule;
import com.milavan.one.hybrid.common.module.guoguo.CNWXDomModule;
import com.milavan.one.hybrid.common.module.guoguo.CNWXInputPanelModule;
import com.milavan.one.hybrid.common.module.guoguo.CNWXLocalStorageModule;
import com.milavan.one.hybrid.common.module.guoguo.CNWXModalModule;
import com.milavan.one.hybrid.common.module.guoguo.CNWXOCRModule;
import com.milavan.one.hybrid.common.module.guoguo.CNWXResponse;
import com.milavan.one.hybrid.common.module.guoguo.CNWXWidgetModule;
import com.milavan.one.hybrid.common.module.guoguo.CNWeexInput;
import com.milavan.one.hybrid.common.module.guoguo.DisplayModule;
import com.milavan.sdk.common.weex.extend.module.AlipayModule;
import com.milavan.sdk.common.weex.extend.module.CNOrderModule;
import com.milavan.sdk.common.weex.extend.module.CNWXBaseHybridModule;
import com.milavan.sdk.common.weex.extend.module.CNWXDateModule;
import com.milavan.sdk.common.weex.extend.module.CNWXFetchModule;
import com.milavan.sdk.common.weex.extend.module.CNWXUploadImageModule;
import com.milavan.sdk.common.weex.extend.module.CNWXUrlRouterModule;
import com.milavan.sdk.common.weex.extend.module.CNWXUserTrackModule;
import com.milavan.sdk.common.weex.module.EnvironmentModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXException;

import java.util.HashMap;

public class WeexManager {

    public static final String TAG = "WeexManager";
    /**
     * A plain static HashMap with no locking. A repeated id replaces the earlier callback, and
     * entries stay until invoke() removes them or destory() clears them all.
     */
    public static HashMap<String, JSCallback> callbackMap = new HashMap<>();

    /**
     * The private constructor prevents instances; every member is static.
     */
    private WeexManager() {
    }

    public static void addCallback(String callbackId, JSCallback jsCallback) {
        callbackMap.put(callbackId, jsCallback);
    }


    public static JSCallback getCallback(String callbackId) {
        // Returns null for an id that was never added or has already been removed.
        return callbackMap.get(callbackId);
    }


    /**
     * Unknown ids are ignored. Plain invoke is meant for a single call and removes the entry from
     * the map, while invokeAndKeepAlive keeps it so the same JS callback can be called again.
     */
    public static void invoke(String callbackId, CNWXResponse response) {
        JSCallback jsCallback = callbackMap.remove(callbackId);
        if (jsCallback != null) {
            // The response is converted into a map by CNWXResponse.getResponseMap before it is
            // passed to JS.
            jsCallback.invoke(CNWXResponse.getResponseMap(response));
        }
    }

    public static void invokeAndKeepAlive(String callbackId, CNWXResponse response) {
        // Uses get rather than remove, so the entry stays and can be answered again.
        JSCallback jsCallback = getCallback(callbackId);
        if (jsCallback != null) {
            jsCallback.invokeAndKeepAlive(CNWXResponse.getResponseMap(response));
        }
    }


    /**
     * destory
     */
    public static void destory() {
        // After clearing, invoke and invokeAndKeepAlive for any earlier id do nothing.
        callbackMap.clear();

    }

    /**
     * base module export modules and components
     */
    public static  void registerMoudlesAndComponents() {
        // All registrations share one try block, so a WXException from any call skips every
        // registration that follows it.
        try {

            // Scripts find modules by these exact strings; renaming one breaks every page that
            // uses the old name.
            WXSDKEngine.registerModule("CNNavigator", CNWXUrlRouterModule.class);
            WXSDKEngine.registerModule("baseHybrid", CNWXBaseHybridModule.class);
            WXSDKEngine.registerModule("top", CNWXFetchModule.class);
            WXSDKEngine.registerModule("userTrack", CNWXUserTrackModule.class);

            WXSDKEngine.registerModule("CNCDate", CNWXDateModule.class);
            WXSDKEngine.registerModule("CNOrderModule", CNOrderModule.class);
            WXSDKEngine.registerModule("uploadImage", CNWXUploadImageModule.class);
            WXSDKEngine.registerModule("CNCAlipay", AlipayModule.class);
            WXSDKEngine.registerModule("CNCInputPanel", CNWXInputPanelModule.class);
            WXSDKEngine.registerModule("DisplayUtils", DisplayModule.class);
            WXSDKEngine.registerModule("CNCModal", CNWXModalModule.class);
            WXSDKEngine.registerModule("actionSheet", CNCActionSheet.class);
            WXSDKEngine.registerModule("CNCDom", CNWXDomModule.class);
            WXSDKEngine.registerModule("CNCLog", CNWXLogModule.class);
            WXSDKEngine.registerModule("CNCLocation", CNCLocation.class);
            WXSDKEngine.registerModule("widgets", CNWXWidgetModule.class);
            WXSDKEngine.registerModule("picker", CNCPicker.class);
            WXSDKEngine.registerModule("CNCLocalStorage", CNWXLocalStorageModule.class);
            WXSDKEngine.registerModule("CNCOCR", CNWXOCRModule.class);
            WXSDKEngine.registerModule("EnvironmentModule",EnvironmentModule.class);

            // component
            WXSDKEngine.registerComponent("cnc-sliding-unlock",CNCSlideUnlock.class);
            WXSDKEngine.registerComponent("cnc-input", CNWeexInput.class);

        } catch (WXException e) {
            // A registration failure is only printed; the method returns normally with the
            // remaining registrations skipped.
            e.printStackTrace();
        }
    }
}
