/*
 * Wraps the tracker's ParamsHelper so that biz params are read and written under fixed key names.
 * The setters add a value and return this for chaining, build returns the map, and the getters
 * read a key with a default. The no-argument constructor starts an empty set for building a
 * report. The map constructor wraps a node's existing params for reading, as BizIndicatorManager
 * does to get a waybill id.
 */
package com.milavan.middleware.common.analytics.constant;

import com.milavan.wireless.sdk.tracker.ParamsHelper;

import java.util.Map;

/**
 * 包含了所有用到的Biz Params字段（默认都是存在的字段）
 * 1、防止拼写错误
 * 2、易读
 * 3、方便修改
 * <p>
 * 日志的所有字段应该都添加在这
 */
public class BizParamsHelper {

    private ParamsHelper paramsHelper;

    public BizParamsHelper() {
        this.paramsHelper = new ParamsHelper();
    }

    public BizParamsHelper(Map<String, String> params) {
        this.paramsHelper = new ParamsHelper(params);
    }

    public BizParamsHelper setWaybillId(String waybillId) {
        paramsHelper.addParam("waybill_id", waybillId);
        return this;
    }

    public BizParamsHelper setIndex(int index) {
        paramsHelper.addParam("index", index);
        return this;
    }

    public BizParamsHelper setTotal(int total) {
        paramsHelper.addParam("total", total);
        return this;
    }

    public BizParamsHelper setState(String state) {
        paramsHelper.addParam("state", state);
        return this;
    }

    public BizParamsHelper setDuration(long duration) {
        paramsHelper.addParam("duration", duration);
        return this;
    }

    /**
     * Returns the map held by the wrapped ParamsHelper; the result is used as the params of a
     * NodeBiz.
     */
    public Map<String, String> build() {
        return paramsHelper.getParams();
    }


    /**
     * The getters pass defaults to the lookup: 0 for the user id, -1 for index, total and
     * duration, and null for the string fields.
     */
    public long getUserId() {
        return paramsHelper.getParam("gbl_user_id", 0L);
    }

    public String getUserAccount() {
        return paramsHelper.getParam("gbl_user_account", (String) null);
    }

    public String getUserPhone() {
        return paramsHelper.getParam("gbl_user_phone", (String) null);
    }

    public String getUserCpCode() {
        return paramsHelper.getParam("gbl_user_cpcode", (String) null);
    }

    public String getWaybillId() {
        return paramsHelper.getParam("waybill_id", (String) null);
    }

    public int getIndex() {
        return paramsHelper.getParam("index", -1);
    }

    public int getTotal() {
        return paramsHelper.getParam("total", -1);
    }

    public String getState() {
        return paramsHelper.getParam("state", (String) null);
    }

    public long getDuration() {
        return paramsHelper.getParam("duration", -1L);
    }

}
