package com.milavan.middleware.mtop;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Base of the app's mtop requests. API name and version come from the class's MtopApi; the other
 * fields of a subclass are the request data.
 */
public class XMtopRequest implements IMTOPDataObject {
    public String API_NAME;
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    private String sid;

    public XMtopRequest() {
        MtopApi api = getApi();
        if (api != null) {
            API_NAME = api.api();
            VERSION = api.version();
        }
    }

    @JSONField(serialize = false)
    public MtopApi getApi() {
        return getClass().getAnnotation(MtopApi.class);
    }

    public void setSession(String session) {
        this.sid = session;
    }
}
