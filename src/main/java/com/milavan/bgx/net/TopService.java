/*
 * Lazily builds a signed HttpEngine from a stored BgxConfig and runs API requests through a
 * workflow, reporting data or errors to an Action callback. init only records the config, and the
 * engine is built on the first getHttpEngin or sendAsync call. Once the engine exists, later init
 * calls are ignored. Each failure is turned into a code and message pair for onFail.
 */
package com.milavan.bgx.net;

import com.milavan.bgx.bgxcommon.BgxConfig;
import com.milavan.bgx.protocol.Action;
import com.milavan.bgx.protocol.ITopService;
import com.milavan.sdk.top.HttpEngine;
import com.milavan.sdk.top.ITopSign;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.ApiParam;
import com.milavan.sdk.top.model.TopDataWrap;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.param.HttpMethods;

import java.util.TreeMap;

import workflow.ErrorListener;
import workflow.Work;
import workflow.action.EndAction;
import workflow.action.StartAction;

public class TopService implements ITopService {
    private final static String CP_API_HTTPS_ONLINE = "https://eco.taobao.com/router/rest";
    private final static String CP_API_HTTPS_PRE_RELEASE = "https://203.0.113.10/top/router/rest";
    private final static String CP_API_HTTPS_DAILY = "http://api-daily.example/router/rest";

    private HttpEngine _engin;
    private BgxConfig _config = null;

    /**
     * Builds the engine once, under the same instance lock as init, and throws if no config or
     * blackBoxes was set, so init must run first. The base URL is fixed from the config's
     * environment at this moment.
     */
    private synchronized void checkHasInited() {
        if(_engin == null) {
            if (_config == null || _config.blackBoxes == null) {
                throw new IllegalArgumentException("config isempty");
            }
            _engin = new HttpEngine(_config.context, _config.appKey);
            _engin.httpConfig().setDefaultHttpMethod(HttpMethods.Post)
                    .setDebugged(_config.debug)
                    .setBaseUrl(getApiUrl());
            _engin.setTopSign(new ITopSign() {
                @Override
                public String sign(TreeMap<String, String> paramsMap) {
                    if(_config == null) {
                        return null;
                    }

                    // Signs the sorted parameter map with the app key through the config's
                    // blackBoxes.
                    return _config.blackBoxes.sign(_config.appKey, paramsMap);
                }
            });
        }
    }


    @Override
    public synchronized void init(BgxConfig config) {
        // After the engine is built a new config is dropped, so the engine keeps its first
        // settings.
        if(_engin == null) {
            _config = config;
        }
    }

    @Override
    public HttpEngine getHttpEngin() {
        checkHasInited();
        return _engin;
    }

    @Override
    public <T> void sendAsync(ApiParam<T> param, final Action<T> callback) {
        checkHasInited();

        StartAction action = _engin.createDataAction(param);
        // The end step unwraps data from the wrapper, passing null when the wrapper itself is
        // null, and errors go to handleException.
        Work.make().sub(action).next(new EndAction<TopDataWrap<T>>() {
            @Override
            public void end(TopDataWrap<T> topDataWrap) {
                if(callback != null) {
                    callback.onAction(topDataWrap == null? null: topDataWrap.data);
                }
            }
        }).onError(new ErrorListener() {
            @Override
            public void onError(Throwable ex) {
                handleException(ex, callback);
            }
        }).flow();
    }

    private static void handleException(Throwable ex, Action<?> callback) {
        String code = null;
        String msg = null;
        if(ex instanceof HttpException) {
          msg = ((HttpException) ex).getMessage( );
          code = "NET_WORK_ERROR";

        } else if(ex instanceof TopException) {
            TopException topException = (TopException)ex;
            // Prefers the sub-code and sub-message; otherwise the numeric code is turned into a
            // string and the plain msg is used.
            code = topException.topError.sub_code != null?topException.topError.sub_code:topException.topError.code + "";
            msg = topException.topError.sub_msg != null?topException.topError.sub_msg:topException.topError.msg;
        } else {
            // Any other failure gets a fixed prefix on its message and the UNKNOW_NATIVE code.
            msg = "操作失败,稍后重试: " + ex.getMessage();
            code = "UNKNOW_NATIVE";
        }

        if(callback != null) {
            callback.onFail(code, msg);
        }
    }

    /**
     * Daily is checked before pre-online, and with no config or neither flag set the online
     * endpoint is used.
     */
    private String getApiUrl() {
        if(_config == null) {
            return CP_API_HTTPS_ONLINE;
        } else {
            if (_config.evn.isDaily()) {
                return CP_API_HTTPS_DAILY;
            } else if (_config.evn.isPreOnline()) {
                return CP_API_HTTPS_PRE_RELEASE;
            } else {
                return CP_API_HTTPS_ONLINE;
            }
        }
    }
}
