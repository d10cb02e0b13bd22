package com.milavan.wireless.sdk.uikit;

/**
 * What the kit's widgets ask of the app, e.g. whether it runs on a PDA.
 */
public class XWidgetConfig {

    public interface XWidgetStub {
        boolean isPDA();
    }

    private static final XWidgetConfig sInstance = new XWidgetConfig();
    private XWidgetStub mStub;

    public static XWidgetConfig getInstance() {
        return sInstance;
    }

    public void init(XWidgetStub stub) {
        mStub = stub;
    }

    public boolean isPDA() {
        return mStub != null && mStub.isPDA();
    }
}
