package com.milavan.sdk.common.weex.base;

/**
 * A container whose back key the page can take over.
 */
public interface IBackKeyDispatcher {
    void setInterceptBack(boolean interceptBack);
}
