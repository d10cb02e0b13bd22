/*
 * Returns the device language and country from LocalizationUtil synchronously to the calling Weex
 * script.
 */
package com.milavan.android.weex.module;

import com.milavan.middleware.common.utils.LocalizationUtil;
import com.taobao.weex.annotation.JSMethod;

public class TMSSystemModule extends TMSWeexBaseModule{

    @JSMethod
    public String getLanguage(){
        return LocalizationUtil.getLanguage();
    }

    @JSMethod
    public String getCountry(){
        return LocalizationUtil.getCountry();
    }

}
