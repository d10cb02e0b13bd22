/*
 * Base class for API request parameters that fills identity fields from a global user-info
 * provider and sends everything as a URL-encoded form. buildParams fills execute_user_list and the
 * personal fields first. It then sets open_id, session_code and user_id for either the default
 * session or the bizSessionType session, delegates to the superclass with the signer, and keeps
 * the result in allParamMap for createHttpBody. Each instance installs a listener that times the
 * request and forwards success or failure, with elapsed milliseconds, to the global request
 * monitor. Both the provider and the monitor are static and shared by every request.
 */
package com.milavan.sdk.user.api;

import android.text.TextUtils;

import com.milavan.sdk.top.ITopSign;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.content.UrlEncodedFormBody;
import com.litesuits.http.request.param.HttpParam;
import com.litesuits.http.request.param.NonHttpParam;
import com.litesuits.http.request.query.JsonQueryBuilder;
import com.litesuits.http.request.query.ModelQueryBuilder;
import com.litesuits.http.response.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class ApiBaseParam<T> extends ApiAction<T> {

    /**
     * These session-type keys are passed to the provider; the inline comments name the type codes
     * used in execute_user_list.
     */
    public static final String TYPE_SESSION_PERSON = "type_session_person";//传English:PERSON
    public static final String TYPE_SESSION_DEFAULT = "type_session_default";// 传English:CP
    public static final String TYPE_SESSION_GROUP = "type_session_group";//传English:FWD

    /**
     * Static, so one setting applies to every request; while null, identity filling and monitoring
     * are skipped.
     */
    protected static ICNTopUserInfoProvider sTopUserInfoProvider;
    protected static ICNTopRequestMonitor sTopRequestMonitor;

    @HttpParam("user_id")
    public String user_id;

    @HttpParam("session_code")
    public String session_code;

    @HttpParam("open_id")
    public String open_id;

    /**
     * SDK version
     */
    @HttpParam("sdk_version")
    public String sdk_version = "1.0.0";
    /**
     * App version
     */
    @HttpParam("app_version")
    public String app_version = "1.0.0";

    @HttpParam("personal_session")
    public String personal_session;//个人身份Session

    @HttpParam("personal_user_id")
    public String personal_user_id;// 个人身份UserId

    /**
     * Kept out of the HTTP params; it holds the last buildParams result, which becomes the form
     * body.
     */
    @NonHttpParam
    private TreeMap<String, String> allParamMap;

    @HttpParam("execute_user_list")
    public List<UIDDto> execute_user_list;// 身份及身份对应的id数据

    /**
     * A listener is created for each instance with a back-reference, so timing state is per
     * request.
     */
    private HttpListener httpListener = new CNCHttpListener(this);

    public static void setTopMonitor(
            ICNTopRequestMonitor topMonitor) {
        sTopRequestMonitor = topMonitor;
    }

    public static void setTopUserInfoProvider(
            ICNTopUserInfoProvider topUserInfoProvider) {
        sTopUserInfoProvider = topUserInfoProvider;
    }

    static class CNCHttpListener extends HttpListener {

        ApiBaseParam rawRequest = null;
        /**
         * start is overwritten in onStart; the initial value only matters if onStart is never
         * called.
         */
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();

        CNCHttpListener(ApiBaseParam request) {
            rawRequest = request;
        }

        @Override
        public void onStart(AbstractRequest request) {
            super.onStart(request);
            start = System.currentTimeMillis();
        }

        @Override
        public void onSuccess(Object result, Response response) {
            super.onSuccess(result, response);
            // Elapsed time is end minus start in ms; for example, a start of 1000 and an end of
            // 1350 passes 350 to the monitor.
            end = System.currentTimeMillis();
            if (sTopRequestMonitor != null) {
                sTopRequestMonitor.onSuccess(rawRequest, response, end - start);
            }
        }

        @Override
        public void onFailure(HttpException e, Response response) {
            super.onFailure(e, response);
            end = System.currentTimeMillis();
            // The monitor is read when the callback fires, so one set after the request started
            // still receives it.
            if (sTopRequestMonitor != null) {
                sTopRequestMonitor.onFail(rawRequest, response, end - start);
            }
        }
    }

    public ApiBaseParam() {
        // Set in the constructor so every subclass request is timed and monitored.
        this.setHttpListener(httpListener);
    }

    @Override
    protected HttpBody createHttpBody() {
        // allParamMap stays null until buildParams has run, so buildParams must come before body
        // creation.
        return new UrlEncodedFormBody(allParamMap);
    }

    @Override
    public TreeMap<String, String> buildParams(String serverUrl, ITopSign topSign) {
        try {
            // Runs first so the personal fields and execute_user_list are set before the
            // superclass reads the fields.
            assignSessionAndUid();

            Map<String, String> params = getExtraMap();
            // A missing map or key yields an empty type, which selects the provider's default
            // getters below.
            String bizSessionType = params == null ? "" : params.get("bizSessionType");

            if (sTopUserInfoProvider != null) {
                // open_id and session_code are always overwritten, but user_id is only filled when
                // the caller left it empty. For example, a preset "u1" is kept.
                if (TextUtils.isEmpty(bizSessionType)) {
                    this.open_id = sTopUserInfoProvider.getUserId();
                    this.session_code = sTopUserInfoProvider.getSessionCode();
                    if(TextUtils.isEmpty(this.user_id)){
                        this.user_id = sTopUserInfoProvider.getUserId();
                    }
                } else {
                    this.open_id = sTopUserInfoProvider.getUserId(bizSessionType);
                    this.session_code = sTopUserInfoProvider.getSessionCode(bizSessionType);
                    if(TextUtils.isEmpty(this.user_id)){
                        this.user_id = sTopUserInfoProvider.getUserId(bizSessionType);
                    }
                }

            }

            // Stored so createHttpBody posts exactly the map that was built and signed here.
            this.allParamMap = super.buildParams(serverUrl, topSign);

            return this.allParamMap;
        } catch (Exception e) {
            // Any exception is printed and null returned, leaving allParamMap unchanged.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 身份及身份对应的id数据json赋值
     */
    private void assignSessionAndUid() {
        // Without a provider, execute_user_list and the personal fields keep their current values.
        if (sTopUserInfoProvider == null) return;
        List<UIDDto> list = new ArrayList<>();

        if(sTopUserInfoProvider != null){
            this.personal_session = sTopUserInfoProvider.getSessionCode(TYPE_SESSION_PERSON);
            this.personal_user_id = sTopUserInfoProvider.getUserId(TYPE_SESSION_PERSON);

            // Entries are added in the order PERSON, CP, FWD, and only for non-empty ids, so the
            // list may be empty but is never null. An empty personal id is turned into null.
            if (!TextUtils.isEmpty(this.personal_user_id)) {
                UIDDto mPerson = new UIDDto("PERSON", this.personal_user_id);
                list.add(mPerson);
            }else {
                this.personal_user_id = null;
            }

            String companyID = sTopUserInfoProvider.getUserId(TYPE_SESSION_DEFAULT);
            if (!TextUtils.isEmpty(companyID)) {
                UIDDto companyPart = new UIDDto("CP", companyID);
                list.add(companyPart);
            }

            String fwd = sTopUserInfoProvider.getUserId(TYPE_SESSION_GROUP);
            if (!TextUtils.isEmpty(fwd)) {
                UIDDto forward = new UIDDto("FWD", fwd);
                list.add(forward);
            }
        }
        execute_user_list = list;
    }

    /**
     * 身份类型及对应的用户id
     */
    public static class UIDDto implements Serializable {

        /**
         * Each entry's fields are sent under these parameter names.
         */
        @HttpParam("execute_user_type")
        public String execute_user_type;
        @HttpParam("execute_user_id")
        public String execute_user_id;

        public UIDDto(String type, String id) {
            this.execute_user_type = type;
            this.execute_user_id = id;
        }

    }

    @Override
    public String toString() {
        return "ApiBaseParam{" +
                "open_id='" + open_id + '\'' +
                ", session_code='" + session_code + '\'' +
                ", user_id='" + user_id + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", app_version='" + app_version + '\'' +
                ", allParamMap=" + allParamMap +
                "} " + super.toString();
    }

    @Override
    public boolean isFieldsAttachToUrl() {
        // Returning false keeps the fields in the form body instead of the URL.
        return false;
    }

    /**
     * @return 创建查询对象
     */
    @Override
    protected ModelQueryBuilder createQueryBuilder() {
        // Supplies a JSON-based query builder for turning the fields into parameter values.
        return new JsonQueryBuilder();
    }
}
