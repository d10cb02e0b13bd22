/*
 * Holds a push message parsed from JSON and can turn its text field into a MsgItemModel.
 */
package com.milavan.middleware.common.entity.msg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.sdk.database.MsgItemModel;

public class AgooMsg {
    public String ticker;
    public String title;
    public String text;
    public String url;
    public String sound;
    public String img;
    public AgooMsgExts exts;

    @Override
    public String toString() {
        // exts is left out of this string.
        return "AgooMsg{" +
                "ticker='" + ticker + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", sound='" + sound + '\'' +
                ", img='" + img + '\'' +
                '}';
    }

    /**
     * Returns null when text is null or empty, or when fastjson parsing throws. Any Throwable is
     * caught and printed, not rethrown, so callers must check for null.
     */
    public MsgItemModel toZpbMessage() {
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            try {
                return JSON.parseObject(text, MsgItemModel.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
