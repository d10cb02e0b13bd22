/*
 * Initializes shared modules and several third-party libraries once at startup, in a fixed order.
 * execute first runs avodAsyncTaskCrash and sets up XCommonManager. It then loads app config, the
 * ORM, voice input and the image loader, all from the same config context.
 */
package com.jaldedor.android.lite.task.inner;

import android.app.Application;
import android.os.AsyncTask;

import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.config.AppConfig;
import com.milavan.middleware.common.config.CNConfig;
import com.milavan.middleware.common.utils.SPActionUtils;
import com.milavan.sdk.cnvoiceinput.manager.VoiceManager;
import com.milavan.sdk.manager.LiteOrmManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.LApplication;
import com.jaldedor.android.lite.common.config.XNInitTask;

/***
 * 公共模块和部分第三方模块初始化
 */
public class CommonInitTask extends XNInitTask {

    public CommonInitTask(String name, XNConfig config, boolean async) {
        super(name, config, async);
    }

    @Override
    protected void execute(XNConfig config) {
        LogUtils.i("ApplicationInitTask", "==CommonInitTask==");
        avodAsyncTaskCrash();
        initXCommonManager(config.application);
        AppConfig.getInstance();
        CNConfig.init(config.context);
        LiteOrmManager.getInstance().init(config.context, config.debug);
        VoiceManager.getInstance().init(config.context);
        // ImageLoader receives the library's default configuration, built from the config context.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(config.context));
    }

    /**
     * Fires an empty AsyncTask from the calling thread, then initializes SPActionUtils with
     * XCommonManager's context.
     */
    private void avodAsyncTaskCrash(){
        //先在当前线程触发一次系统AsyncTask，避免首次调用时崩溃
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                return null;
            }
        }.execute("");
        SPActionUtils.instance().init(XCommonManager.getContext());
    }

    private void initXCommonManager(Application application) {
        // Falls back to LApplication.getInstance() when the config carries no application.
        Application applicationContext = application == null ? LApplication.getInstance() : application;
        XCommonManager.init(applicationContext);
    }


}
