/*
 * A WXInput subclass that adds no behaviour of its own and gives the input its own class.
 */
package com.milavan.one.hybrid.common.module.guoguo;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXInput;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The "cnc-input" component registered by WeexManager: a plain Weex input.
 */
public class CNWeexInput extends WXInput {
    /**
     * Passes every argument, including the lazy flag, straight to WXInput.
     */
    public CNWeexInput(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }
}
