/*
 * Hosts a Weex page whose bundle address comes from the wx_url query parameter of the url extra.
 * onCreate asks CacheManager for the bundle content. The callback builds a WeexPageFragment in
 * fl_fragment, from the cached template when data comes back or from the URL otherwise. It also
 * attaches a render listener that reports the download stage times to the instance's APM record.
 * mWeexPageFragment is set only inside that callback, and onResume and refreshWeexPage use it
 * afterwards.
 */
package com.milavan.middleware.common.hybrid.weex;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.android.log.CNLog;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.config.AppConfig;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.wireless.cache.CacheManager;
import com.milavan.wireless.cache.loader.base.Action;
import com.milavan.wireless.sdk.router.extra.BundleWarp;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/hybrid/weex")
public class TMSWeexActivity extends AppCompatActivity {

    private String FRAGMENT_TAG = "TMSWeexFragment";
    private WeexPageFragment mWeexPageFragment;
    String url;
    String jsonInitData;
    String weexUrl = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmsweex);

        BundleWarp wrap = new BundleWarp(getIntent());
        // url and json_init_data come from the intent extras, and json_init_data is passed as the
        // page's initial data in both creation paths.
        url = wrap.getString("url", null);
        jsonInitData = wrap.getString("json_init_data", null);

        // A missing url extra makes Uri.parse throw on null. This catch absorbs that and any other
        // exception in the block, leaving the empty layout with no fragment.
        try {
            weexUrl = Uri.parse(url).getQueryParameter("wx_url");

            if (!TextUtils.isEmpty(weexUrl)) {

                final long startTime = WXUtils.getFixUnixTime();
                // A one-element array lets the anonymous callbacks write and read the end time,
                // since captured locals must be effectively final.
                final long[] endTime = {0};

                CacheManager.getInstance().featchContent(weexUrl, new Action<String>() {
                    @Override
                    public boolean action(String data) {
                        endTime[0] = WXUtils.getFixUnixTime();
                        CNLog.i("ContentLoader", "bundle_js_time", "" + (endTime[0] - startTime));
                        // When the cache returns no content, the fragment is created from weexUrl
                        // and loads the bundle itself.
                        if (TextUtils.isEmpty(data)) {
                            mWeexPageFragment = (WeexPageFragment) WeexPageFragment.newInstanceWithUrl(
                                    TMSWeexActivity.this,
                                    TMSWeexFragment.class, weexUrl, weexUrl, null, jsonInitData,
                                    R.id.fl_fragment);
                        } else {
                            // When the cache returns content, the template string is rendered
                            // directly, and the params map carries weexUrl under the bundleUrl
                            // key.
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("bundleUrl", weexUrl);

                            mWeexPageFragment = (WeexPageFragment) WeexPageFragment.newInstanceWithTemplate(TMSWeexActivity.this,
                                    TMSWeexFragment.class, data, weexUrl, params,
                                    jsonInitData, R.id.fl_fragment);
                        }

                        mWeexPageFragment.setRenderListener(new WeexPageFragment.WXRenderListenerAdapter() {

                            @Override
                            public void onViewCreated(WXSDKInstance instance, View view) {
                                LogUtil.d("onViewCreated");

                                // Stage times are written only when the instance and its APM
                                // record both exist and endTime has been set by the cache
                                // callback. They are then tagged with the zcache request type.
                                if (mWeexPageFragment.getWXSDKInstance() != null && mWeexPageFragment.getWXSDKInstance().getApmForInstance() != null) {
                                    if (endTime[0] != 0) {
                                        mWeexPageFragment.getWXSDKInstance().getApmForInstance().onStageWithTime("wxStartDownLoadBundle", startTime);
                                        mWeexPageFragment.getWXSDKInstance().getApmForInstance().onStageWithTime("wxEndDownLoadBundle", endTime[0]);
                                        mWeexPageFragment.getWXSDKInstance().getApmForInstance().addProperty("wxRequestType", "zcache");
                                    }
                                }
                            }

                            @Override
                            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                                LogUtil.d("onRenderSuccess");
                            }

                            @Override
                            public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                                LogUtil.d("onRefreshSuccess");
                            }

                            @Override
                            public void onException(WXSDKInstance instance, String errCode, String msg) {
                                LogUtil.d("onException|" + errCode + "|" + msg);
                            }
                        });
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConfig.isDebugMode(this)) {
            if (weexUrl != null && weexUrl.contains("_wx_tpl=")) {
                String templateUrl = weexUrl.substring(weexUrl.indexOf("_wx_tpl=") + 8);
                mWeexPageFragment.getWXSDKInstance().setBundleUrl(templateUrl + "?bundleType=Vue");
            }
        }
    }

    public void refreshWeexPage() {
        // Reloading is skipped until the cache callback has created the fragment.
        if (mWeexPageFragment != null) {
            mWeexPageFragment.reload();
        }
    }
}
