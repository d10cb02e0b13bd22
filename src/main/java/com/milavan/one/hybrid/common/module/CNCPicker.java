package com.milavan.one.hybrid.common.module;

import com.taobao.weex.common.WXModule;

/**
 * Weex module "picker" registered by WeexManager; its script methods are not in this app.
 */
public class CNCPicker extends WXModule {
}
