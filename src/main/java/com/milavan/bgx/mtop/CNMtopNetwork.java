/*
 * Wraps the mtop SDK behind a static setup step and two ways to send requests. The public init
 * stores the user-info provider, the optional monitor and the config in static fields, then sets
 * up logging, app key indices and the mtop environment. Every request path reads these statics, so
 * init must run before send, requestData or syncRequest. send and requestData queue a
 * NetworkFetcherTask that merges common params with the request data, starts an asynchronous
 * RemoteBusiness call and passes a CNMtopResult to a parser and the monitor. syncRequest blocks
 * the caller and returns the raw MtopResponse instead.
 */
package com.milavan.bgx.mtop;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;
import mtopsdk.mtop.util.MtopConvert;

import org.json.JSONObject;

public class CNMtopNetwork {
    private static final String TAG = "CNMtopNetwork";
    /**
     * Optional; when null, request results are simply not reported.
     */
    private static ICNMTopMonitor scnMtopMonitor;
    private static ICNMtopUserInfoProvider smtopUserInfoProvider;
    private static ICNMtopConfig smtopConfig;
    /**
     * One thread shared by all instances, so tasks run one after another in submission order; each
     * task only builds and starts its call.
     */
    private static ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);


    /**
     * @param context            上下文
     * @param userInfoProvider   用户信息提供者
     * @param iCNMTopMonitor     mtop监控 不必须
     * @param smtopConfig        mtop配置
     */
    public static void init(Context context,
                            ICNMtopUserInfoProvider userInfoProvider,
                            ICNMTopMonitor iCNMTopMonitor,
                            ICNMtopConfig smtopConfig) {
        // Runs before the first CNMtopLog call so the CNLog availability flag is already set when
        // logging begins.
        checkLogEnable();
        CNMtopLog.i("CNMtop", "init mtop");
        // The monitor may be null; a missing provider or config throws before any of the three
        // statics is assigned.
        if (userInfoProvider == null || smtopConfig == null) {
            throw new IllegalArgumentException("初始化mtop数据不能为空");
        }
        CNMtopNetwork.scnMtopMonitor = iCNMTopMonitor;
        CNMtopNetwork.smtopUserInfoProvider = userInfoProvider;
        CNMtopNetwork.smtopConfig = smtopConfig;
        init(context);
    }

    private static void checkLogEnable() {
        boolean enable = false;
        try {
            // Class.forName throws instead of returning null when the class is absent, so it is
            // the empty catch that leaves the flag false.
            enable = Class.forName("com.milavan.android.log.CNLog") != null;
        } catch (Throwable e) {}
        CNMtopLog.sIsCNlogEnable = enable;
    }

    /**
     * Called only from the public init, after smtopConfig has been assigned, since every step here
     * reads it.
     */
    private static void init(Context context) {
        TBSdkLog.setTLogEnabled(false);
        TBSdkLog.setPrintLog(smtopConfig.isDebug());
        TBSdkLog.setLogEnable(TBSdkLog.LogEnable.DebugEnable);
        MtopSetting.setAppVersion(smtopConfig.getAppVersion());
        MtopSetting.setAppKeyIndex(smtopConfig.getMtopOnlineIndex(), smtopConfig.getMtopDailyIndex());
        Mtop mtop = Mtop.instance(context, smtopConfig.getTtid());

        // Only TEST, PREPARE and ONLINE switch the mode; any other value leaves the Mtop
        // instance's environment as it was.
        switch (smtopConfig.getBuildEnv()) {
            case TEST:
                CNMtopLog.d(TAG, "Mtop use daily env");
                mtop.switchEnvMode(EnvModeEnum.TEST);
                break;
            case PREPARE:
                CNMtopLog.d(TAG, "Mtop use pre env");
                mtop.switchEnvMode(EnvModeEnum.PREPARE);
                break;
            case ONLINE:
                CNMtopLog.d(TAG, "Mtop use online env");
                mtop.switchEnvMode(EnvModeEnum.ONLINE);
                break;
        }
    }

    /**
     * Returns at once; the reply reaches responseListener through CNMtopStringParser, which gets
     * the cache flag and API name. The flag goes only to the parser, since buildRemoteBusiness
     * calls useCache for every request.
     */
    public void send(Context context, CNMtopRequest cnRequest, ICNNetWorkResultListener<String> responseListener, boolean cache) {
        IMtopResultParser resultParser = new CNMtopStringParser(responseListener, cache, cnRequest.getApi());
        scheduledExecutorService.submit(new NetworkFetcherTask(cnRequest, resultParser));
    }

    /**
     * Like send, but classType is handed to CNMtopDOParser so the listener is typed on that output
     * class.
     */
    public <T extends BaseOutDo> void requestData(CNMtopRequest cnRequest, Class<T> classType, ICNNetWorkResultListener<T> responseListener) {
        IMtopResultParser mtopResultParser = new CNMtopDOParser<>(responseListener, classType);
        scheduledExecutorService.submit(new NetworkFetcherTask(cnRequest, mtopResultParser));
    }

    /**
     * 同步请求数据
     */
    public static MtopResponse syncRequest(IMTOPDataObject inParam, String scmProject) {
        // A null inParam returns null without calling the monitor, unlike a null MtopRequest in
        // the overload below.
        if (inParam != null) {
            MtopRequest mtopRequest = MtopConvert.inputDoToMtopRequest(inParam);
            return syncRequest(mtopRequest, scmProject);
        }

        return null;
    }

    public static MtopResponse syncRequest(MtopRequest request, String scmProject) {
        MtopResponse response = null;
        if (request != null) {
            Map<String, String> userInfo = null;
            ICNMtopUserInfoProvider userInfoProvider = smtopUserInfoProvider;

            if (userInfoProvider != null) {
                userInfo = userInfoProvider.getParams();
            }

            // User params are added only for keys the request lacks, so request values win:
            // request {a:1} with user params {a:2,b:3} becomes {a:1,b:3}. This writes into the
            // caller's dataParams map.
            if (userInfo != null && request.dataParams != null) {
                for (Map.Entry<String, String> param : userInfo.entrySet()) {
                    String key = param.getKey();
                    if (!request.dataParams.containsKey(key)) {

                        request.dataParams.put(key, param.getValue());
                    }
                }
            }

            // With no dataParams at all, request.dataParams then refers to the same map that
            // getParams returned.
            if (request.dataParams == null) {
                request.dataParams = userInfo;
            }

            // Data is replaced only when there is at least one param; otherwise the request keeps
            // any data it already had.
            if (request.dataParams != null && !request.dataParams.isEmpty()) {
                request.setData(new JSONObject(request.dataParams).toString());
            }

            RemoteBusiness business = RemoteBusiness.build(request, smtopConfig.getTtid());
            business.showLoginUI(false);
            business.protocol(ProtocolEnum.HTTPSECURE);
            business.useCache();
            // This is the value the async path uses when a request does not ask for wua; the sync
            // path has no per-request switch for it.
            business.useWua(-1);
            business.reqMethod(MethodEnum.POST);
            business.setJsonType(JsonTypeEnum.valueOf("JSON"));
            Map<String, String> headers = new HashMap<>();

            //http header ua
            String userAgent = smtopConfig.getUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {
                headers.put("User-Agent", userAgent);
            }

            // Produces a header such as EagleEye-UserData: scm_project=demo for scmProject "demo".
            if (!TextUtils.isEmpty(scmProject)) {
                headers.put("EagleEye-UserData", "scm_project=" + scmProject);
            }


            //由业务传递而来的请求头
            Map<String, String> headersFromBusiness = smtopConfig.getHeaders();
            // Added last, so config headers override a User-Agent or EagleEye-UserData of the same
            // name set above.
            if (headersFromBusiness != null) {
                headers.putAll(headersFromBusiness);
            }
            business.headers(headers);

            // Taken just before the blocking call, so the monitor measures only the network call,
            // not the setup above.
            long startTime = System.currentTimeMillis();
            response = business.syncRequest();
            ICNMTopMonitor mtopMonitor = scnMtopMonitor;
            if (mtopMonitor != null) {
                mtopMonitor.reportNetResult(request, response, startTime);
            }

        } else {
            // A null request gives a synthetic failure response with code
            // ANDROID_SYS_MTOP_REQUEST_NULL instead of throwing, and it is reported with a start
            // time of 0.
            response = new MtopResponse("", "", "ANDROID_SYS_MTOP_REQUEST_NULL", "MTOP REQUEST为空");
            ICNMTopMonitor mtopMonitor = scnMtopMonitor;
            if (mtopMonitor != null) {
                mtopMonitor.reportNetResult(request, response, 0);
            }
        }
        return response;
    }


    /**
     * Inner, not static, so each task holds its creating CNMtopNetwork. It runs on the executor
     * thread, builds the MtopRequest and RemoteBusiness, and registers a listener that turns
     * either outcome into a CNMtopResult.
     */
    private class NetworkFetcherTask implements Runnable {

        private CNMtopRequest request;
        private IMtopResultParser resultParser;

        public NetworkFetcherTask(CNMtopRequest request, IMtopResultParser resultParser) {
            // Logged on the submitting thread, before the task is queued.
            CNMtopLog.i("CNMtop", request.toString());
            this.request = request;
            this.resultParser = resultParser;
        }

        @Override
        public void run() {

            // Captured before the request is built, so the reported time covers request
            // construction as well as the round trip; final so the listener can use it.
            final long startTime = System.currentTimeMillis();

            final MtopRequest mtopRequest = buildMtopRequest();
            RemoteBusiness business = buildRemoteBusiness(mtopRequest, request, smtopConfig.getUserAgent());

            // buildRemoteBusiness returns null only for a null CNMtopRequest; then nothing is sent
            // and neither the parser nor the monitor is called.
            if (business != null) {
                business.registeListener(new IRemoteListener() {

                    public void onSuccess(int i, MtopResponse response, BaseOutDo outDo, Object o) {


                        // Success and error both go through parseResult, so the parser always gets
                        // a CNMtopResult and tells outcomes apart by its success flag.
                        CNMtopResult result = parseResult(response);
                        if(resultParser != null){
                            resultParser.onMtopResponse(result);
                        }
                        if (scnMtopMonitor != null) {
                            scnMtopMonitor.reportNetResult(mtopRequest, response, startTime);
                        }
                    }


                    public void onError(int i, MtopResponse response, Object o) {

                        CNMtopResult result = parseResult(response);
                        if(resultParser != null){
                            resultParser.onMtopResponse(result);
                        }
                        if (scnMtopMonitor != null) {
                            // Errors are reported with the same startTime as successes.
                            scnMtopMonitor.reportNetResult(mtopRequest, response, startTime);
                        }

                    }
                });
                business.startRequest();
            }
        }

        /**
         * Unlike syncRequest, request data overrides common params here because it is put in last:
         * common {a:2,b:3} with data {a:1} gives {a:1,b:3}. Data and dataParams are set only when
         * the merged map is non-empty.
         */
        private MtopRequest buildMtopRequest() {
            MtopRequest request = new MtopRequest();

            request.setApiName(this.request.getApi());
            request.setVersion(this.request.getVersion());
            request.setNeedEcode(this.request.isNeedEcode());
            // A session is required on this path whatever the CNMtopRequest says.
            request.setNeedSession(true);

            Map<String, String> publicParams = null;
            if (smtopUserInfoProvider != null) {
                publicParams = smtopUserInfoProvider.getParams();
            }

            Map<String, String> params = this.request.getData();
            // A fresh map, so neither the provider's map nor the request's data map is changed.
            Map<String, String> allParams = new HashMap<>();
            if (publicParams != null) {
                allParams.putAll(publicParams);
            }
            if (params != null) {
                allParams.putAll(params);
            }

            if (!allParams.isEmpty()) {
                request.setData(new JSONObject(allParams).toString());
                request.dataParams = allParams;
            }

            return request;
        }

        private RemoteBusiness buildRemoteBusiness(MtopRequest mtopRequest, CNMtopRequest cnRequest, String userAgent) {

            if (cnRequest == null) {
                return null;
            }

            RemoteBusiness business = RemoteBusiness.build(mtopRequest, smtopConfig.getTtid());
            business.showLoginUI(false);
            business.protocol(ProtocolEnum.HTTPSECURE);
            business.useCache();
            // 0 when the request asks for wua, -1 otherwise.
            business.useWua(cnRequest.isWua() ? 0 : -1);
            business.reqMethod(cnRequest.getMethod());

            Map<String, String> headers = cnRequest.getHeaders();

            // Request headers and the User-Agent go in two separate headers calls; whether the
            // second adds to or replaces the first is decided by RemoteBusiness.
            if (headers != null && !headers.isEmpty()) {
                business.headers(cnRequest.getHeaders());
            }

            // the third argument carries the user agent
            if (StringUtils.isNotBlank(userAgent)) {
                Map<String, String> userAgentHeader = new HashMap<>();
                userAgentHeader.put("User-Agent", userAgent);
                business.headers(userAgentHeader);
            }

            business.setJsonType(JsonTypeEnum.valueOf("JSON"));
            return business;
        }


        /**
         * Has three outcomes. A null response gives code "-1". An invalid session copies only the
         * ret code and message. Otherwise the body and JSON object are copied, and success follows
         * isApiSuccess, with failures tagged "network" or "biz".
         */
        private CNMtopResult parseResult(MtopResponse response) {
            CNMtopLog.i("CNMtop", String.valueOf(response));
            long start = System.currentTimeMillis();
            CNMtopResult result = new CNMtopResult();

            // A null response is logged as a timeout.
            if (response == null) {
                result.setSuccess(false);
                result.setErrorCode("-1");
                result.setErrorMsg("请求返回数据为空");
                TBSdkLog.d(TAG, "parseResult: time out");
                return result;
            }

            if (response.isSessionInvalid()) {
                result.setSuccess(false);
                result.setErrorCode(response.getRetCode());
                result.setErrorMsg(response.getRetMsg());
                return result;
            }

            // If copying throws, the result is still returned with whatever fields were set before
            // the exception.
            try {
                result.setResponseData(response.getBytedata());
                if (response.getDataJsonObject() != null) {
                    result.setDataJsonObject(response.getDataJsonObject());
                }

                // 判断网络错误和业务错误
                if (response.isApiSuccess()) {
                    result.setSuccess(true);
                } else {
                    result.setSuccess(false);
                    if (response.isNetworkError()) {
                        result.setErrorDomain("network");
                    } else {
                        result.setErrorDomain("biz");
                    }
                    result.setErrorCode(response.getRetCode());
                    result.setErrorMsg(response.getRetMsg());
                }
            } catch (Exception e) {
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.e(TAG, "parseResult mtop response parse fail, content: " + response.toString());
                }
                CNMtopLog.i("CNMtop", e.getMessage());
            }

            // Parse time is logged only when debug logging is enabled.
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                TBSdkLog
                        .d(TAG, "parseResult cost time(ms):" + (System.currentTimeMillis() - start));
            }
            return result;
        }
    }
}
