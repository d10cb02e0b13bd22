// Stand-in for Nebula H5 container: base of a page plugin; it takes the actions it adds to its filter.
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {
    private final H5EventFilter filter = new H5EventFilter();

    public H5SimplePlugin() {
        onPrepare(filter);
    }

    public void onPrepare(H5EventFilter filter) {
    }

    public H5EventFilter getFilter() {
        return filter;
    }

    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    public void onRelease() {
    }
}
