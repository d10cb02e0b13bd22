/*
 * Plugs Gson into Retrofit. For each body type Retrofit asks about, it looks up a Gson TypeAdapter
 * and wraps it in a converter. On the request side the converter gets the Gson instance and the
 * adapter. On the response side it also gets the Retrofit instance, so parsed results can be
 * reported together with the base URL.
 */
package com.jaldedor.android.lite.common.data.converter;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class XGsonConverterFactory extends Converter.Factory {

    /**
     * Uses a Gson instance with default settings.
     */
    public static XGsonConverterFactory create() {
        return create(new Gson());
    }

    public static XGsonConverterFactory create(@NonNull Gson gson) {
        // Rejects null when the factory is built, so a bad setup fails at once rather than on the
        // first call.
        if (gson == null) throw new NullPointerException("gson == null");
        return new XGsonConverterFactory(gson);
    }

    private final Gson gson;

    private XGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Retrofit is passed along only so the converter can read the base URL for monitoring.
        return new XGsonResponseBodyConverter<>(retrofit, gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new XGsonRequestBodyConverter<>(gson, adapter);
    }
}
