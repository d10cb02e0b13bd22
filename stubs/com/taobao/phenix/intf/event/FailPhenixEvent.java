// Stand-in for Phenix: the image could not be loaded.
package com.taobao.phenix.intf.event;

public class FailPhenixEvent extends PhenixEvent {

    private final String mMessage;

    public FailPhenixEvent(String url, String message) {
        super(url);
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
