package com.milavan.sdk.common.weex.extend.module;

import com.taobao.weex.common.WXModule;

/**
 * Weex module "CNCAlipay" registered by WeexManager; its script methods are not in this app.
 */
public class AlipayModule extends WXModule {
}
