/*
 * Retrofit service with one endpoint: it POSTs the given request body to HOME_ROUTE and emits the
 * parsed BaseResponse wrapping a JSONObject.
 */
package com.jaldedor.android.lite.data;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.lite.common.data.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface AppApi {
    String HOME_ROUTE = "h5/combasic/h5/homepage/route";

    @POST(HOME_ROUTE)
    Observable<BaseResponse<JSONObject>> queryHomeRoute(@Body RequestBody body);

}
