/*
 * Installs the TMS user-module adapter on AliWeex, then registers the TMS and Zpb modules and the
 * map, scan and rich-text components with the Weex engine under the names pages use. All
 * registrations share one try block, so a WXException skips every registration after the failing
 * one and is only printed.
 */
package com.milavan.android.weex;

import com.alibaba.aliweex.AliWeex;
import com.milavan.android.weex.adapter.TmsUserModuleAdapter;
import com.milavan.android.weex.component.TMSWeexMapMarkerComponent;
import com.milavan.android.weex.component.TMSWeexMapNaviComponent;
import com.milavan.android.weex.component.TMSWeexMapViewComponent;
import com.milavan.android.weex.component.TMSWeexScanInputComponent;
import com.milavan.android.weex.component.TMSWeexScanViewComponent;
import com.milavan.android.weex.module.CNWXMtopModule;
import com.milavan.android.weex.module.TMSScanModule;
import com.milavan.android.weex.module.TMSSystemModule;
import com.milavan.android.weex.module.TMSVoiceModule;
import com.milavan.android.weex.module.TMSWeexAgooPushModule;
import com.milavan.android.weex.module.TMSWeexConfigModule;
import com.milavan.android.weex.module.TMSWeexMapModule;
import com.milavan.android.weex.module.TMSWeexNavigatorModule;
import com.milavan.android.weex.module.TMSWeexPhoneNumberModule;
import com.milavan.android.weex.module.TMSWeexPickImageModule;
import com.milavan.android.weex.module.TMSWeexSoftKeyboardModule;
import com.milavan.android.weex.module.TMSWeexUploadModule;
import com.milavan.android.weex.module.TMSWeexUserModule;
import com.milavan.middleware.common.weex.extend.compontent.RichText;
import com.milavan.middleware.common.weex.extend.module.ZpbModalModule;
import com.milavan.middleware.common.weex.extend.module.ZpbVoiceModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

/**
 * Registers the TMS Weex modules and components with the engine and installs the user-module
 * adapter. The navigator and user modules take the engine's own names, so pages reach the TMS
 * versions.
 */
public class TMSWeexRegister {

    public static void register() {
        // Set before any registration and outside the try, so it is installed even when a
        // registration fails.
        AliWeex.getInstance().setUserModuleAdapter(new TmsUserModuleAdapter());
        try {
            // Module names are what page scripts look up, so renaming one breaks every page that
            // uses the old name.
            WXSDKEngine.registerModule("mtop", CNWXMtopModule.class);
            WXSDKEngine.registerModule("tmsScan", TMSScanModule.class);
            WXSDKEngine.registerModule("tmsSystem", TMSSystemModule.class);
            WXSDKEngine.registerModule("tmsVoice", TMSVoiceModule.class);
            WXSDKEngine.registerModule("tmsAgooPush", TMSWeexAgooPushModule.class);
            WXSDKEngine.registerModule("tmsConfig", TMSWeexConfigModule.class);
            WXSDKEngine.registerModule("tmsMap", TMSWeexMapModule.class);
            WXSDKEngine.registerModule("navigator", TMSWeexNavigatorModule.class);
            WXSDKEngine.registerModule("tmsPhoneNumber", TMSWeexPhoneNumberModule.class);
            WXSDKEngine.registerModule("tmsPickImage", TMSWeexPickImageModule.class);
            WXSDKEngine.registerModule("tmsSoftKeyboard", TMSWeexSoftKeyboardModule.class);
            WXSDKEngine.registerModule("tmsUpload", TMSWeexUploadModule.class);
            WXSDKEngine.registerModule("user", TMSWeexUserModule.class);
            // The Zpb modal and voice modules and the rich-text component come from the shared
            // middleware package rather than the TMS set.
            WXSDKEngine.registerModule("zpbModal", ZpbModalModule.class);
            WXSDKEngine.registerModule("zpbVoice", ZpbVoiceModule.class);

            // Component names are the element tags pages write; the three weex-amap tags map to
            // the map view, marker and navi components.
            WXSDKEngine.registerComponent("weex-amap", TMSWeexMapViewComponent.class);
            WXSDKEngine.registerComponent("weex-amap-marker", TMSWeexMapMarkerComponent.class);
            WXSDKEngine.registerComponent("weex-amap-navi", TMSWeexMapNaviComponent.class);
            WXSDKEngine.registerComponent("tms-scan-input", TMSWeexScanInputComponent.class);
            WXSDKEngine.registerComponent("tms-scan-view", TMSWeexScanViewComponent.class);
            WXSDKEngine.registerComponent("richtext", RichText.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
