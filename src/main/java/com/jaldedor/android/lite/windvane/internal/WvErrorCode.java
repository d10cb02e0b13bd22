/*
 * Pairs each bridge result with a numeric code and a Chinese message, set once in the constructor
 * and read through getMsg and getCode. Success is 40; failures use 900 to 908, 1000 and 1001.
 */
package com.jaldedor.android.lite.windvane.internal;

public enum WvErrorCode {
    OK(40, "成功"),
    PARAMS_MISSING(900, "缺少必要参数"),
    PARAMS_ERROR(901, "参数错误"),
    NET_ERROR(902, "网络异常"),
    URL_MISSING(903, "缺少URL"),
    AUTH_EXCEPTION_ERROR(904, "授权参数异常 or 未知异常"),
    PAY_PARAM_ERROR(905, "支付参数错误"),
    PARAM_NOT_SUPPORTED(906, "不支持的参数"),
    PAY_EXCEPTION(907, "支付异常"),
    UNKNOWN_ERROR(908, "未知错误"),
    PERMISSION_FAIL(1000, "权限拒绝"),
    ALIPAY_AUTH_FAILED(1001, "支付宝授权失败");

    private String msg;

    private int code;

    WvErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
