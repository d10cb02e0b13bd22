/*
 * Sets up the Dorado/CDSS client once per process and passes app lifecycle and user events to it.
 * init stores the context and ttid, gives DoradoBuilder an ACCS keep-alive channel, its receiver
 * service and an Mtop RPC channel, initialises CDSSContext with the app key and device id, and
 * registers a monitor listener. It then calls initCDSSParams, which pushes the app version and
 * device facts as key-value pairs. initCDSSParams reads the context and ttid that init stored, so
 * it only works after them.
 */
package com.milavan.middleware.common.dorado;

import android.content.Context;

import com.milavan.middleware.common.config.CNConfig;
import com.milavan.middleware.common.utils.PhoneUtils;
import com.milavan.wireless.cdss.AppLifecycle;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.DoradoBuilder;
import com.milavan.wireless.cdss.MonitorListener;
import com.milavan.wireless.dorado.module.channel.accs.AccsChannel;
import com.milavan.wireless.dorado.module.channel.accs.DoradoAccsService;
import com.milavan.wireless.dorado.module.channel.mtop.MtopChannel;
import com.ut.device.UTDevice;

/**
 * Dorado 管理
 */
public class CNDoradoManager {
    private static final String TAG = CNDoradoManager.class.getSimpleName();
    /**
     * Created lazily by getInstance; the private constructor stops other code from making more.
     */
    private static CNDoradoManager instance;
    /**
     * Null until init runs, so getContext and initCDSSParams depend on init being called first.
     */
    private Context context;
    /**
     * Set by init and used as the prefix of the ttid key-value.
     */
    private String ttid;

    /**
     * 全局唯一实例
     */
    public static CNDoradoManager getInstance() {
        if (instance == null) {
            instance = new CNDoradoManager();
        }
        return instance;
    }

    private CNDoradoManager() {
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the fully qualified name of the same service class that init registers as the
     * keep-alive receiver.
     */
    public static String getDoradoAccsServiceName() {
        return DoradoAccsService.class.getName();
    }

    public static void enterForeground() {
        AppLifecycle.enterForeground();
    }

    public static void bindUser(String userId) {
        CDSSContext.bindUser(userId);
    }


    /**
     * Always returns true. The channels go to the builder before CDSSContext.init, and the
     * key-values are pushed last, after the app key and device id are set.
     */
    public boolean init(final Context context, String accsKey, String appKey, String theTtid, boolean isDebug) {
        this.context = context;
        this.ttid = theTtid;

        if (isDebug) {
            // 打开调试模式
            CDSS.openDebugMode();
        }

        // The RPC channel and CDSSContext get the application context, which lives as long as the
        // process, not the context passed in.
        DoradoBuilder.getInstance()
                // 常连接通道配置
                .setKeepAliveChannel(new AccsChannel(accsKey))
                .setKeepAliveChannelReceiver(new DoradoAccsService())
                // 指定RPC通道实现
                .setRpcAliveChannel(new MtopChannel(context.getApplicationContext()));

        CDSSContext.init(context.getApplicationContext(), appKey);

        CDSSContext.utdid = UTDevice.getUtdid(context);

        // Marks the app as in the foreground right after init, without waiting for
        // enterForeground.
        CDSSContext.sAppOnForeground = true;

        // Both callbacks are empty, so success and failure reports are not acted on.
        CDSS.setMonitorListener(new MonitorListener() {

            @Override
            public void onSuccess(String modulePoint) {

            }

            @Override
            public void onFailed(String modulePoint, String errorCode, String errorMessage) {
            }

        });
        initCDSSParams();
        return true;
    }

    private void initCDSSParams() {
        CDSSContext.setAppVersion(CNConfig.getVersionName());
        // Every value is a string; numbers and booleans go through String.valueOf, so true becomes
        // "true".
        CDSSContext.putKV("imei", PhoneUtils.getImei(getContext()));
        CDSSContext.putKV("sdk_version", String.valueOf(PhoneUtils.getSDKVersion()));
        CDSSContext.putKV("model", PhoneUtils.getModel());
        CDSSContext.putKV("brand", PhoneUtils.getBrand());
        CDSSContext.putKV("isYunOS", String.valueOf(PhoneUtils.isYunOS()));
        CDSSContext.putKV("virtual_machine", PhoneUtils.getVirtualMachine());
        CDSSContext.putKV("isX86", String.valueOf(PhoneUtils.isX86CPU()));
        // A ttid of "abc" with an app-name-and-version string of "X1.0" gives "abcX1.0"; a null
        // ttid becomes the prefix "null".
        CDSSContext.putKV("ttid", ttid + CNConfig.getAppNameAndVerName());
    }
}
