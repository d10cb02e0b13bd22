// Stand-in for Nebula H5 container: starts pages (kept as a stack, no UI is drawn), holds providers and
// plugins, and dispatches a page's call to the plugins that take its action.
package com.alipay.mobile.h5container.service;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebulacore.core.H5PageImpl;

import java.util.ArrayList;
import java.util.List;

public class H5Service {
    private final Application application;
    private final H5ProviderManager providerManager = new H5ProviderManager();
    private final List<H5SimplePlugin> plugins = new ArrayList<>();
    private final List<H5Page> pages = new ArrayList<>();

    public H5Service(Application application) {
        this.application = application;
    }

    public H5ProviderManager getProviderManager() {
        return providerManager;
    }

    public void registerPlugin(H5SimplePlugin plugin) {
        plugins.add(plugin);
    }

    public List<H5SimplePlugin> getPlugins() {
        return plugins;
    }

    public H5Page startPage(Object app, H5Bundle bundle) {
        H5Page page = new H5PageImpl(bundle.getParams().getString("url"), this);
        pages.add(page);
        return page;
    }

    public H5Page getTopH5Page() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /** A call from a page: the first plugin that takes the action answers; null when none does. */
    public H5BridgeContext sendEvent(H5Page page, String action, JSONObject param) {
        H5Event event = new H5Event(action, param, page);
        H5BridgeContext context = new H5BridgeContext();
        for (H5SimplePlugin plugin : plugins) {
            if (plugin.getFilter().hasAction(action)
                    && (plugin.interceptEvent(event, context) || plugin.handleEvent(event, context))) {
                return context;
            }
        }
        return null;
    }
}
