// Stand-in for AliUser login SDK: what the host app tells the login SDK.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

import java.util.Locale;

public interface IDataProvider {

    Context getContext();

    String getAppkey();

    Locale getCurrentLanguage();

    void setLanguage(Locale locale);
}
