package com.jaldedor.android.lite.common.data;

/**
 * Server base URLs of the app. Every host comes from one setting, the system property
 * "xn.server" (a base URL ending in "/"); without it the local server is used.
 */
public class XNHttpServer {

    public static final String SETTING = "xn.server";

    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765/";

    /** App HTTP API, ending in "/". */
    public static String XN_SERVER_HTTP_BASIC = DEFAULT_SERVER;

    /** H5 pages, ending in "/". */
    public static String HOST_WEB_BASIC = DEFAULT_SERVER;

    public static void init(boolean debug) {
        String server = System.getProperty(SETTING, DEFAULT_SERVER);
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        XN_SERVER_HTTP_BASIC = server;
        HOST_WEB_BASIC = server;
    }
}
