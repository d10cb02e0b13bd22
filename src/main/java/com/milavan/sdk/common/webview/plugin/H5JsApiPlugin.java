package com.milavan.sdk.common.webview.plugin;

import com.alipay.mobile.h5container.api.H5SimplePlugin;

/**
 * Page plugin registered by H5Util; it takes no action of its own.
 */
public class H5JsApiPlugin extends H5SimplePlugin {
}
