// Stand-in for Phenix: an image load event for one URL.
package com.taobao.phenix.intf.event;

public class PhenixEvent {

    private final String mUrl;

    public PhenixEvent(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
