/*
 * Wraps a raw message string and parses it into an AgooMsg with fastjson.
 */
package com.milavan.middleware.common.entity.msg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class RawMsg {
    public String msgRaw;

    public RawMsg(String msgRaw) {
        this.msgRaw = msgRaw;
    }


    @Override
    public String toString() {
        return "RawMsg{" +
                "msgRaw='" + msgRaw + '\'' +
                '}';
    }

    /**
     * Returns null when msgRaw is null or empty, or when parsing throws; the Throwable is caught
     * and printed, not rethrown.
     */
    public AgooMsg toAgooMsg() {
        if (TextUtils.isEmpty(this.msgRaw)) {
            return null;
        }
        try {
            return JSON.parseObject(this.msgRaw, AgooMsg.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
