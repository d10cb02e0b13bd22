package com.milavan.one.hybrid.common.model;

import com.taobao.weex.bridge.JSCallback;

/**
 * A page's wish to hear one key: its code, the action (negative for any) and the callback.
 */
public class KeyboardListen {
    public int keyCode;
    public int action = -1;
    public JSCallback jsCallback;
}
