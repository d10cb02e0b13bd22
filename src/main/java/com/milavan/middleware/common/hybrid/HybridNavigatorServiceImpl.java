package com.milavan.middleware.common.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.hybrid.common.HybridConstants;
import com.milavan.middleware.common.hybrid.common.HybridHelper;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.wireless.hybrid.service.HybridNavigatorService;

public class HybridNavigatorServiceImpl implements HybridNavigatorService {
    @Override
    public void pushWindow(String params, Activity activity) {
        LogUtil.d(activity.getClass().getCanonicalName());
        JSONObject paramsObj = JSON.parseObject(params);
        String urlString = paramsObj.getString(HybridConstants.Param.URL);
        // A missing or empty url makes pushWindow do nothing.
        if (!TextUtils.isEmpty(urlString)) {
            Uri url = Uri.parse(urlString);
            String navType = url.getQueryParameter(HybridConstants.Param.NAVTYPE);
            if (HybridConstants.Param.WEEX.equalsIgnoreCase(navType)) {
                Uri.Builder builder = new Uri.Builder();
                builder.scheme(HybridConstants.Scheme.TMS);
                builder.authority(HybridConstants.Host.WEEX);
                builder.appendQueryParameter(HybridConstants.Param.WX_URL, urlString);
                HybridHelper.openCustomUrl(activity, builder.build(), paramsObj);
            } else {
                HybridHelper.openCustomUrl(activity, url, paramsObj);
            }
        }
    }

    @Override
    public void popTo(String params, Activity activity) {

    }

    @Override
    public void popWindow(String params, Activity activity) {
        Intent intent = new Intent();
        // The caller reads the string back from the "resultData" extra in its activity result.
        intent.putExtra("resultData", params);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void setPageAlias(String str, Activity activity) {

    }
}
