package com.milavan.sdk.common.constants;

@Deprecated
public class HardCodeURLs {
    public static final String NAV_URL_SCHEME = "cp://";

    public static final String NAV_URL_DIALOG = NAV_URL_SCHEME + "appdialog";
    public static final String NAV_URL_WEBVIEW = NAV_URL_SCHEME + "webview";
    public static final String NAV_URL_PUNISH_DETAIL = NAV_URL_SCHEME + "punishdetail";
    public static final String NAV_URL_SCANMODE = NAV_URL_SCHEME + "scanmode";
}
