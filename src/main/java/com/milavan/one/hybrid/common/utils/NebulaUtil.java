package com.milavan.one.hybrid.common.utils;

import android.app.Application;

import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.milavan.one.hybrid.common.model.KeyboardListen;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the Nebula H5 container once and registers page plugins with it.
 */
public class NebulaUtil {

    /** Key listeners registered by pages, by listener id. */
    private static final Map<String, KeyboardListen> keyListenMap = new HashMap<>();

    public static Map<String, KeyboardListen> getKeyListenMap() {
        return keyListenMap;
    }

    public static synchronized void initNebula(Application application) {
        if (getH5Service() == null) {
            H5Utils.registerService(H5Service.class.getName(), new H5Service(application));
        }
    }

    /**
     * Null until initNebula ran.
     */
    public static H5Service getH5Service() {
        return (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
    }

    public static void registerPlugin(H5SimplePlugin plugin) {
        H5Service service = getH5Service();
        if (service != null) {
            service.registerPlugin(plugin);
        }
    }
}
