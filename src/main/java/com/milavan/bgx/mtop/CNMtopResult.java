/*
 * Plain holder filled through its setters. Besides the getters, getApi reads the api name back out
 * of the stored body bytes for error reports.
 */
package com.milavan.bgx.mtop;

import org.json.JSONObject;

/**
 * What CNMtopNetwork makes of an MtopResponse: success, error domain/code/message, body bytes and
 * the data object.
 */
public class CNMtopResult {
    private boolean success;
    private String errorDomain;
    private String errorCode;
    private String errorMsg;
    private byte[] responseData;
    private JSONObject dataJsonObject;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorDomain() {
        return errorDomain;
    }

    public void setErrorDomain(String errorDomain) {
        this.errorDomain = errorDomain;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public void setDataJsonObject(JSONObject dataJsonObject) {
        this.dataJsonObject = dataJsonObject;
    }

    /** The "api" of the response body, or "" when there is none. */
    String getApi() {
        // Every failure path returns "" instead of null, so callers can pass the result straight
        // to onFail.
        if (responseData == null) {
            return "";
        }
        try {
            // For example, a body {"api":"a.b.c","data":{}} gives "a.b.c". A body without an api
            // key gives "" from optString. A body that is not a JSON object throws and lands in
            // the catch.
            return new JSONObject(new String(responseData, "UTF-8")).optString("api");
        } catch (Exception e) {
            return "";
        }
    }
}
