package com.milavan.one.hybrid.common.model;

/**
 * The fields of one key event as handed to the page.
 */
public class KeyEventModel {
    public int action;
    public int keyCode;
    public long downTime;
    public long eventTime;
    public int repeatCount;
    public int flags;
}
