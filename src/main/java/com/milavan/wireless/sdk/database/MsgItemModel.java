package com.milavan.wireless.sdk.database;

/**
 * A message shown in the app's message list, parsed from a push; "intercept" messages stop the
 * page that gets them.
 */
public class MsgItemModel {
    public String id;
    public String type;
    public String title;
    public String content;
    public String url;
    public long time;
}
