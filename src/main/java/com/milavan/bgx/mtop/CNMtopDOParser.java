/*
 * Result parser for typed calls. A failed result goes to onFail with the api name read from the
 * body. A successful one is decoded as UTF-8 and mapped with fastjson onto classType.
 */
package com.milavan.bgx.mtop;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Parses the response body into the caller's BaseOutDo type and hands it to the listener.
 */
class CNMtopDOParser<T extends BaseOutDo> implements IMtopResultParser {
    private final ICNNetWorkResultListener<T> listener;
    private final Class<T> classType;

    CNMtopDOParser(ICNNetWorkResultListener<T> listener, Class<T> classType) {
        this.listener = listener;
        this.classType = classType;
    }

    @Override
    public void onMtopResponse(CNMtopResult result) {
        if (listener == null) {
            return;
        }
        String api = result.getApi();
        if (!result.isSuccess()) {
            listener.onFail(api, result.getErrorCode(), result.getErrorMsg());
            return;
        }
        try {
            String body = new String(result.getResponseData(), StandardCharsets.UTF_8);
            listener.onSuccess(JSON.parseObject(body, classType));
        } catch (Exception e) {
            listener.onFail(api, "PARSE_ERROR", e.getMessage());
        }
    }
}
