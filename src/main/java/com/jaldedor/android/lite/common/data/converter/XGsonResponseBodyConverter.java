/*
 * Turns a response body into a typed object with the Gson adapter. When the parsed object is a
 * BaseResponse, it forwards the object's error code and message, along with the Retrofit base URL,
 * to HttpMonitorHelper.commitApiResponse. The body is closed whether parsing succeeds or throws.
 */
package com.jaldedor.android.lite.common.data.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.jaldedor.android.lite.common.data.helper.HttpMonitorHelper;
import com.jaldedor.android.lite.common.data.response.BaseResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

final class XGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final Retrofit retrofit;

    XGsonResponseBodyConverter(Retrofit retrofit, Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.retrofit = retrofit;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Stays empty when retrofit is null, so the report then carries an empty api value.
        String apiPath = "";
        String errorCode = "";
        String errorMsg = "";
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            if (retrofit != null) {
                // The base URL, not the endpoint path, is what gets reported as the api dimension.
                apiPath = retrofit.baseUrl().toString();
            }
            if (result instanceof BaseResponse) {
                errorCode = ((BaseResponse) result).getErrorCode();
                errorMsg = ((BaseResponse) result).getErrorMsg();
                // Sent for every BaseResponse whatever its error code holds, and commitApiResponse
                // always files it as a fail alarm.
                HttpMonitorHelper.commitApiResponse(apiPath, errorCode, errorMsg);
            }
            return result;
        } finally {
            // Closing in finally releases the body even when adapter.read throws.
            value.close();
        }
    }
}
