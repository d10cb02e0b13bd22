/*
 * Looks up the shared ITopService once, when the class loads, through ServiceFactory, and exposes
 * its HTTP engine.
 */
package com.milavan.sdk.user.api;

import com.milavan.bgx.protocol.ITopService;
import com.milavan.bgx.ware.ServiceFactory;
import com.milavan.sdk.top.HttpEngine;

public class TopServiceManager {

    // 获取ITopService实例
    private static ITopService _service = ServiceFactory.getService(ITopService.class);

    /**
     * 获取全局TOP相关操作的HTTPEngine实例
     */
    public static HttpEngine getHttpEngine(){
        // Each call asks the cached service for its engine again.
        return _service.getHttpEngin();
    }
}
