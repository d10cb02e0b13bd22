/*
 * Holds the app's context, key, secret, UI locale and a map of extra registration data, and serves
 * them to the AliUser login SDK through IDataProvider. CNSDKConfig.initLogin calls the
 * package-private init before registering it with DataProviderFactory, so until then the context,
 * key and secret getters return null.
 */
package com.milavan.cnloginsdk.config;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.IDataProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's data for the login SDK: context, app key and extra register data.
 */
public class CNAppProider implements IDataProvider {

    private Context context;
    private String appKey;
    private String appSecret;
    /**
     * Starts at the device default locale taken when the provider is created; setLanguage replaces
     * it.
     */
    private Locale language = Locale.getDefault();
    private final Map<String, String> registerExternalData = new HashMap<>();

    void init(Context context, String appKey, String appSecret) {
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getAppkey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    @Override
    public Locale getCurrentLanguage() {
        return language;
    }

    @Override
    public void setLanguage(Locale locale) {
        language = locale;
    }

    public void setRegisterExternalData(String key, String value) {
        registerExternalData.put(key, value);
    }

    /**
     * Returns the live map, not a copy, so the caller's changes show up here.
     */
    public Map<String, String> getRegisterExternalData() {
        return registerExternalData;
    }

    public void clearRegisterExternalData() {
        registerExternalData.clear();
    }
}
