package com.milavan.sdk.common.weex.model;

/**
 * Argument of CNNavigator.push: the page to open.
 */
public class CNWXPushParameter {
    public String url;
    public String animated;
    public boolean isReuse;
    public boolean closeSelf;
}
