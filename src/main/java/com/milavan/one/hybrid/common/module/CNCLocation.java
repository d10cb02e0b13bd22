package com.milavan.one.hybrid.common.module;

import com.taobao.weex.common.WXModule;

/**
 * Weex module "CNCLocation" registered by WeexManager; its script methods are not in this app.
 */
public class CNCLocation extends WXModule {
}
