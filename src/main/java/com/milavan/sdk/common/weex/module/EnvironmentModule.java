package com.milavan.sdk.common.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Weex module "EnvironmentModule" registered by WeexManager; its script methods are not in this app.
 */
public class EnvironmentModule extends WXModule {
}
