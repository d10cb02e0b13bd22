package com.jaldedor.android.base.env;

/**
 * Server environment of the app. The code is the env index the SDKs take (ACCS, Orange, ZCache).
 */
public enum XNEvnEnum {
    ONLINE(0),
    PRE_ONLINE(1),
    DAILY(2);

    private final int code;

    XNEvnEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unknown code gives ONLINE.
     */
    public static XNEvnEnum fetch(int code) {
        for (XNEvnEnum evn : values()) {
            if (evn.code == code) {
                return evn;
            }
        }
        return ONLINE;
    }
}
