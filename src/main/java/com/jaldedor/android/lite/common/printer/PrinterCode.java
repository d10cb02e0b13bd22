/*
 * Maps numeric printer status codes to constants carrying a display message. Apart from OK (0) and
 * UNKNOWN (-1), each code is a distinct power of two from 1 to 32.
 */
package com.jaldedor.android.lite.common.printer;

/**
 * 打印机状态码
 */
public enum PrinterCode {
    UNKNOWN (-1, "未知错误"),
    OK(0, "蓝牙打印机正常"),
    NO_PAPER(1, "设备缺纸"),
    COVER_OPENED(2, "未关闭纸仓"),
    BATTERY_LOW(4, "电池电量低"),
    OVER_HEATING(8, "设备过热"),
    PRINTING(16, "正在打印中"),
    PRINT_TIMEOUT(32, "打印超时")
    ;

    private int code;
    private String msg;

    PrinterCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * fetch matches the whole value against single codes only. So 3, which is 1 and 2 combined,
     * falls to default and returns UNKNOWN, and so does -1 or any other value not listed.
     */
    public static PrinterCode fetch(int code) {
        PrinterCode targetStatus;
        switch (code) {
            case 0:
                targetStatus = OK;
                break;
            case 1:
                targetStatus = NO_PAPER;
                break;
            case 2:
                targetStatus = COVER_OPENED;
                break;
            case 4:
                targetStatus = BATTERY_LOW;
                break;
            case 8:
                targetStatus = OVER_HEATING;
                break;
            case 16:
                targetStatus = PRINTING;
                break;
            case 32:
                targetStatus = PRINT_TIMEOUT;
                break;
            default:
                targetStatus = UNKNOWN;
                break;
        }
        return targetStatus;
    }
}
