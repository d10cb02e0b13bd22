/*
 * Static facade over one shared TopService instance. init passes it the config and registers it in
 * the ServiceContainer under ITopService. The other two calls forward straight to it.
 */
package com.milavan.bgx.net;

import com.milavan.bgx.bgxcommon.BgxConfig;
import com.milavan.bgx.protocol.Action;
import com.milavan.bgx.protocol.ITopService;
import com.milavan.bgx.ware.ServiceContainer;
import com.milavan.sdk.top.HttpEngine;
import com.milavan.sdk.top.model.ApiParam;

public class TopManager {
    private static final ITopService _service = new TopService();

    public static HttpEngine getHttpEngine() {
        return _service.getHttpEngin();
    }

    public static void init(BgxConfig config) {
        _service.init(config);
        ServiceContainer.getInstance().registerService(ITopService.class, _service);
    }

    public static <T> void sendAsync(ApiParam<T> param, Action<T> action) {
        _service.sendAsync(param, action);
    }
}
