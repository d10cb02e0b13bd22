/*
 * Registers the app's monitor points with AppMonitor: two timing points under the base module,
 * then the generic point through XNMonitor. After the first complete run sets the flag, later
 * init() calls do nothing.
 */
package com.jaldedor.android.lite.common.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.jaldedor.android.lite.common.monitor.internal.XNMonitor;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppMonitorHelper {
    private static final String TAG = "AppMonitorHelper";

    private static final AtomicBoolean sInit = new AtomicBoolean(false);

    /**
     * 初始化监控服务
     */
    public static void init() {
        if (!sInit.get()) {
            // 注册监控指标
            setupStatPoint();
            XNMonitor.init();
            // The flag is set only after both registrations return, so if one throws, a later
            // init() tries the whole setup again.
            sInit.set(true);
        }
    }


    private static void setupStatPoint() {
        registerStatPoint(MonitorConstant.MODULE_BASE,
                "apiDnsTime",
                Arrays.asList("host"),
                Arrays.asList("time"));

        // The request-time point has api, method and useHttps dimensions and a single time
        // measure.
        registerStatPoint(MonitorConstant.MODULE_BASE,
                "apiRtTime",
                Arrays.asList("api", "method", "useHttps"),
                Arrays.asList("time"));

    }


    /**
     * Wraps the plain name lists in AppMonitor's dimension and measure sets and registers them
     * under the given module and point name.
     */
    private static void registerStatPoint(String module,
                                          String monitorPoint,
                                          Collection<String> dimensions,
                                          Collection<String> measures) {
        DimensionSet dimensionSet = DimensionSet.create(dimensions);
        MeasureSet measureSet = MeasureSet.create(measures);
        AppMonitor.register(module,
                monitorPoint,
                measureSet,
                dimensionSet);

    }
}
