// Stand-in for Weex SDK: the registry of module and component classes that every WXSDKInstance dispatches to.
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> sModules = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new ConcurrentHashMap<>();
    private static IActivityNavBarSetter sNavBarSetter;

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        return registerModule(moduleName, moduleClass, false);
    }

    /**
     * The global flag is ignored here, so each instance makes its own object of the module; in
     * Weex a module registered as global gets one object that all instances share.
     */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass, boolean global) throws WXException {
        if (moduleName == null || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        sModules.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        if (type == null || componentClass == null) {
            throw new WXException("component type and class are required");
        }
        sComponents.put(type, componentClass);
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String moduleName) {
        return moduleName == null ? null : sModules.get(moduleName);
    }

    public static Class<? extends WXComponent> getComponentClass(String type) {
        return type == null ? null : sComponents.get(type);
    }

    public static IActivityNavBarSetter getActivityNavBarSetter() {
        return sNavBarSetter;
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        sNavBarSetter = setter;
    }

    /**
     * Pages are rendered by the stand-in instance itself, so a reload re-renders every live instance.
     */
    public static void reload(Context context, boolean remoteDebug) {
        // The context and remoteDebug arguments are ignored here, whereas Weex's reload restarts
        // its script framework in the given remote debug mode.
        for (WXSDKInstance instance : WXSDKManager.getInstance().getAllInstances()) {
            instance.reload();
        }
    }
}
