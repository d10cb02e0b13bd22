package com.milavan.bgx.accsmodule.api;

/**
 * One push message: its id and its content (a JSON string).
 */
public class BgxPushData {
    private final String dataId;
    private final String data;

    public BgxPushData(String dataId, String data) {
        this.dataId = dataId;
        this.data = data;
    }

    public String getDataId() {
        return dataId;
    }

    public String getData() {
        return data;
    }
}
