package com.alibaba.wireless.lst.wc.handler;

/**
 * A web view that lets the page take over keys.
 */
public interface IRegisterKeyEventHandler {
    void unRegisterKeyEvent(int keyCode);
}
