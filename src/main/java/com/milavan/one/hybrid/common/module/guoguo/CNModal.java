package com.milavan.one.hybrid.common.module.guoguo;

import com.taobao.weex.common.WXModule;

/**
 * Base of the modal modules; an instance made with a result is also the reply data telling
 * script which button was pressed ({"result": "confirm" | "cancel"}).
 */
public class CNModal extends WXModule {
    public String result;

    public CNModal() {
    }

    public CNModal(String result) {
        this.result = result;
    }
}
