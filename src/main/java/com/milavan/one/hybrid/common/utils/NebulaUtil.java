package com.milavan.one.hybrid.common.utils;

import android.app.Application;

import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;

/**
 * Starts the Nebula H5 container once and registers page plugins with it.
 */
public class NebulaUtil {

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
