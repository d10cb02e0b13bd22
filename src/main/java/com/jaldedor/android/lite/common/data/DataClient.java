package com.jaldedor.android.lite.common.data;

import com.jaldedor.android.lite.common.data.converter.XGsonConverterFactory;
import com.jaldedor.android.lite.common.data.interceptor.HttpHeaderInterceptor;
import com.jaldedor.android.lite.common.data.interceptor.LoggerInterceptor;
import com.jaldedor.android.lite.common.data.interceptor.NetworkInterceptor;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's HTTP client: OkHttp with the header (signature), network (error codes, relogin) and
 * logger interceptors, and Retrofit on the app server's base URL with the Gson converter.
 */
public class DataClient {

    private static final long TIMEOUT_SECONDS = 15;

    private static OkHttpClient sOkHttpClient;

    private static Retrofit sRetrofit;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new HttpHeaderInterceptor())
                    .addInterceptor(new NetworkInterceptor())
                    .addInterceptor(new LoggerInterceptor())
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * The Retrofit instance is built on first subscription, on the base URL set at that time.
     */
    public static Observable<Retrofit> getRetrofit() {
        return Observable.fromCallable(DataClient::retrofit);
    }

    private static synchronized Retrofit retrofit() {
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(XNHttpServer.XN_SERVER_HTTP_BASIC)
                    .client(getOkHttpClient())
                    .addConverterFactory(XGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }
}
