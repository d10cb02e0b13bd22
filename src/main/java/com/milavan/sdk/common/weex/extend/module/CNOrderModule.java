/*
 * Weex module that exposes order storage to JavaScript; clearOrder removes every stored OrderNew
 * record through the shared LiteOrm manager instance.
 */
package com.milavan.sdk.common.weex.extend.module;

import com.milavan.sdk.common.model.OrderNew;
import com.milavan.sdk.manager.LiteOrmManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class CNOrderModule extends WXModule {

    @JSMethod
    public void saveOrder(String orderJson, boolean overwrite) {
    }

    @JSMethod
    public void clearOrder() {
        LiteOrmManager.getInstance().deleteAll(OrderNew.class);
    }
}
