package com.milavan.android.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Base of the map module; the location and route methods are in TMSWeexMapModule.
 */
public class WXMapModule extends WXModule {
}
