package com.milavan.bgx.bgxcommon;

/**
 * Server environment of the SDKs; the code is the env index the other SDKs take.
 */
public enum SDKEnv {
    ONLINE(0),
    PRE_ONLINE(1),
    DAILY(2);

    private final int code;

    SDKEnv(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isDaily() {
        return this == DAILY;
    }

    public boolean isPreOnline() {
        return this == PRE_ONLINE;
    }
}
