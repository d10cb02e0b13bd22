package com.milavan.one.hybrid.common.module.guoguo;

import com.taobao.weex.common.WXModule;

/**
 * Weex module "CNCInputPanel" registered by WeexManager; its script methods are not in this app.
 */
public class CNWXInputPanelModule extends WXModule {
}
