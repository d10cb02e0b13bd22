/*
 * Wraps AppApi in static calls. The Retrofit proxy is resolved lazily through DataClient and
 * cached. Each request then flat-maps onto that proxy and runs through the network-IO scheduler
 * transformer.
 */
package com.jaldedor.android.lite.data;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.lite.common.data.DataClient;
import com.jaldedor.android.lite.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.lite.common.data.response.BaseResponse;
import com.jaldedor.android.lite.common.system.AppExecutors;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class AppData {

    /**
     * Set on the first map over DataClient's Retrofit; later calls get it at once through
     * Observable.just.
     */
    private static AppApi APP_API;

    private static Observable<AppApi> getOperateAPI() {
        AppApi api = APP_API;
        if (api != null) {
            return Observable.just(api);
        }
        return DataClient.getRetrofit().map(retrofit -> {
            APP_API = retrofit.create(AppApi.class);
            return APP_API;
        });
    }


    public static Observable<BaseResponse<JSONObject>> queryHomeRoute(Map<String, Object> params) {
        // The JSON body is built from params only once the API is resolved, at subscription time.
        return getOperateAPI().flatMap(operateAPI -> {
            RequestBody body = RequestBodyBuilder.createRequestBody(
                    RequestBodyBuilder.METHOD_POST_JSON, params);
            return operateAPI.queryHomeRoute(body);
        }).compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

}
