/*
 * Bean holding the msgMap string of an AgooMsg's exts part.
 */
package com.milavan.middleware.common.entity.msg;

public class AgooMsgExts {
    private String msgMap;

    public String getMsgMap() {
        return msgMap;
    }

    public void setMsgMap(String msgMap) {
        this.msgMap = msgMap;
    }
}
