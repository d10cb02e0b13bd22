// Stand-in for AliUser login SDK: holds the host app's data provider.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

public class DataProviderFactory {

    private static IDataProvider sDataProvider;

    public static void setDataProvider(IDataProvider provider) {
        sDataProvider = provider;
    }

    public static IDataProvider getDataProvider() {
        return sDataProvider;
    }

    public static Context getApplicationContext() {
        return sDataProvider == null || sDataProvider.getContext() == null ? null
                : sDataProvider.getContext().getApplicationContext();
    }
}
