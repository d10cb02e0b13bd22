/*
 * Adds two distribution-center lookups to the standard Weex user module, each handed to the
 * registered user-module adapter with the page's context and callback. When the registered adapter
 * is not a TmsUserModuleAdapter, both calls do nothing and the callback is never invoked.
 */
package com.milavan.android.weex.module;

import com.alibaba.aliweex.AliWeex;
import com.alibaba.aliweex.adapter.IUserModuleAdapter;
import com.alibaba.aliweex.adapter.module.WXUserModule;
import com.milavan.android.weex.adapter.TmsUserModuleAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class TMSWeexUserModule extends WXUserModule {

    @JSMethod
    public void getSelectDistCenter(JSCallback callback){
        IUserModuleAdapter adapter = AliWeex.getInstance().getUserModuleAdapter();
        if (adapter instanceof TmsUserModuleAdapter) {
             ((TmsUserModuleAdapter) adapter).getSelectDistCenter(mWXSDKInstance.getContext(),callback);
        }
    }

    /**
     * Same as getSelectDistCenter, but also forwards the page's JSON string to the adapter's
     * overload.
     */
    @JSMethod
    public void getSelectDistCenterByProduct(String json,JSCallback callback){
        IUserModuleAdapter adapter = AliWeex.getInstance().getUserModuleAdapter();
        if (adapter instanceof TmsUserModuleAdapter) {
            ((TmsUserModuleAdapter) adapter).getSelectDistCenter(mWXSDKInstance.getContext(),json,callback);
        }
    }

}
