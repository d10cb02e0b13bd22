package com.milavan.one.hybrid.common.component;

import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The "cnc-sliding-unlock" component registered by WeexManager; its view and props are not in
 * this app.
 */
public class CNCSlideUnlock extends WXComponent<View> {
    public CNCSlideUnlock(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
