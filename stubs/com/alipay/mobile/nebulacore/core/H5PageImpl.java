// Stand-in for Nebula H5 container: one started page with its bridge and view holder.
package com.alipay.mobile.nebulacore.core;

import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebulacore.ui.H5ViewHolder;

public class H5PageImpl implements H5Page {
    private final String url;
    private final H5Service service;
    private final H5Bridge bridge = new H5Bridge();
    private H5ViewHolder h5ViewHolder = new H5ViewHolder();

    public H5PageImpl(String url, H5Service service) {
        this.url = url;
        this.service = service;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public H5Bridge getBridge() {
        return bridge;
    }

    public H5Service getService() {
        return service;
    }
}
