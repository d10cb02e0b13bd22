package com.milavan.phoenix;

/**
 * One route: the key pages navigate by (handleName) and where it leads (pageUrl: an activity
 * class name or a web URL).
 */
public class Target {
    private final String handleName;
    private final String pageUrl;

    public Target(String handleName, String pageUrl) {
        this.handleName = handleName;
        this.pageUrl = pageUrl;
    }

    public String getHandleName() {
        return handleName;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
