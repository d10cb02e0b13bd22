// Stand-in for Weex SDK: one page instance. It holds the module objects and components made from the classes
// registered with WXSDKEngine, dispatches a script call to a module's @JSMethod and a property to a component's
// @WXComponentProp, and keeps the events fired to the page. Rendering makes a plain container view (no JS runs here).
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;
import com.taobao.weex.performance.WXInstanceApm;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    private static final AtomicInteger sIds = new AtomicInteger(1);

    /** An event delivered to the page: a component event (ref set) or a global event (ref null). */
    public static class FiredEvent {
        public final String ref;
        public final String type;
        public final Map<String, Object> data;
        public final Map<String, Object> domChanges;

        FiredEvent(String ref, String type, Map<String, Object> data, Map<String, Object> domChanges) {
            this.ref = ref;
            this.type = type;
            this.data = data;
            this.domChanges = domChanges;
        }
    }

    private Context mContext;
    private final String mInstanceId;
    private String mBundleUrl;
    private boolean mDestroyed;
    private IWXRenderListener mRenderListener;
    private View mRootView;
    private final WXInstanceApm mApm = new WXInstanceApm();
    private final Map<String, WXModule> mModules = new LinkedHashMap<>();
    private final Map<String, WXComponent> mComponents = new LinkedHashMap<>();
    private final List<FiredEvent> mEvents = new ArrayList<>();

    public WXSDKInstance(Context context) {
        mContext = context;
        mInstanceId = String.valueOf(sIds.getAndIncrement());
        WXSDKManager.getInstance().addInstance(this);
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public void setBundleUrl(String url) {
        mBundleUrl = url;
    }

    public boolean isDestroy() {
        return mDestroyed;
    }

    public WXInstanceApm getApmForInstance() {
        return mApm;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public View getRootView() {
        return mRootView;
    }

    /** Renders a page: the bundle URL is kept and the listener gets a container view and success. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData) {
        if (options != null && options.get("bundleUrl") instanceof String) {
            mBundleUrl = (String) options.get("bundleUrl");
        } else if (mBundleUrl == null) {
            mBundleUrl = pageName;
        }
        mRootView = new FrameLayout(mContext);
        // The listener hears of the view and of success at once, on the calling thread, with a
        // fixed size of 0 by 0; Weex reports them only after the page's script has built and laid
        // out the view.
        if (mRenderListener != null) {
            mRenderListener.onViewCreated(this, mRootView);
            mRenderListener.onRenderSuccess(this, 0, 0);
        }
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData) {
        // The URL is only kept as the bundle URL and nothing is downloaded, unlike Weex, which
        // fetches the script bundle from it before rendering.
        mBundleUrl = url;
        render(pageName, null, options, jsonInitData);
    }

    public void reload() {
        if (mRenderListener != null && !mDestroyed) {
            mRenderListener.onRefreshSuccess(this, 0, 0);
        }
    }

    /** The module object for a registered name, made on first use and kept for this instance. */
    public WXModule getModule(String moduleName) {
        WXModule module = mModules.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> cls = WXSDKEngine.getModuleClass(moduleName);
            if (cls == null) {
                return null;
            }
            try {
                Constructor<? extends WXModule> c = cls.getDeclaredConstructor();
                c.setAccessible(true);
                module = c.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create module " + moduleName, e);
            }
            module.mWXSDKInstance = this;
            mModules.put(moduleName, module);
        }
        return module;
    }

    /**
     * Calls method (by its name or @JSMethod alias) of a registered module, as script would. Arguments are
     * handed over as given, except that a map or list given for a String parameter becomes JSON text and
     * JSON text given for a Map parameter is parsed. Returns what the method returns.
     */
    public Object callModule(String moduleName, String methodName, Object... args) {
        WXModule module = getModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("module not registered: " + moduleName);
        }
        Object[] given = args == null ? new Object[0] : args;
        for (Class<?> c = module.getClass(); c != null; c = c.getSuperclass()) {
          for (Method m : c.getDeclaredMethods()) {
            JSMethod js = m.getAnnotation(JSMethod.class);
            boolean exposed = js != null || m.getAnnotation(WXModuleAnno.class) != null;
            String name = js != null && !"_".equals(js.alias()) ? js.alias() : m.getName();
            if (!exposed || !name.equals(methodName) || m.getParameterTypes().length != given.length) {
                continue;
            }
            m.setAccessible(true);
            return invoke(module, m, given);
          }
        }
        throw new IllegalArgumentException("no script method " + moduleName + "." + methodName + "/" + given.length);
    }

    static Object invoke(Object target, Method m, Object[] given) {
        Class<?>[] types = m.getParameterTypes();
        Object[] actual = new Object[given.length];
        for (int i = 0; i < given.length; i++) {
            actual[i] = convert(given[i], types[i]);
        }
        try {
            return m.invoke(target, actual);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == String.class && !(value instanceof String)) {
            return value instanceof Map || value instanceof List ? JSON.toJSONString(value) : String.valueOf(value);
        }
        if (Map.class.isAssignableFrom(type) && value instanceof String) {
            return JSON.parseObject((String) value);
        }
        if ((type == boolean.class || type == Boolean.class) && !(value instanceof Boolean)) {
            return Boolean.parseBoolean(String.valueOf(value));
        }
        if ((type == int.class || type == Integer.class) && !(value instanceof Integer)) {
            return (int) Double.parseDouble(String.valueOf(value));
        }
        if ((type == long.class || type == Long.class) && !(value instanceof Long)) {
            return (long) Double.parseDouble(String.valueOf(value));
        }
        if ((type == float.class || type == Float.class) && !(value instanceof Float)) {
            return Float.parseFloat(String.valueOf(value));
        }
        if ((type == double.class || type == Double.class) && !(value instanceof Double)) {
            return Double.parseDouble(String.valueOf(value));
        }
        return value;
    }

    /**
     * Makes a component of a registered type under the given ref, builds its host view and applies the
     * given properties through its @WXComponentProp setters.
     */
    public WXComponent createComponent(String type, String ref, WXVContainer parent, Map<String, Object> props) {
        Class<? extends WXComponent> cls = WXSDKEngine.getComponentClass(type);
        if (cls == null) {
            throw new IllegalArgumentException("component not registered: " + type);
        }
        BasicComponentData data = new BasicComponentData(ref, type, parent == null ? null : parent.getRef());
        WXComponent component;
        try {
            component = newComponent(cls, parent, data);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("cannot create component " + type, e.getCause());
        } catch (Exception e) {
            throw new IllegalStateException("cannot create component " + type, e);
        }
        if (component == null) {
            throw new IllegalStateException("no usable constructor for component " + type);
        }
        mComponents.put(ref, component);
        component.createView();
        component.updateProperties(props);
        return component;
    }

    private WXComponent newComponent(Class<? extends WXComponent> cls, WXVContainer parent, BasicComponentData data) throws Exception {
        for (Constructor<?> c : cls.getConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length == 3 && p[2] == BasicComponentData.class) {
                return (WXComponent) c.newInstance(this, parent, data);
            }
        }
        for (Constructor<?> c : cls.getConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length == 4 && p[2] == boolean.class) {
                return (WXComponent) c.newInstance(this, parent, false, data);
            } else if (p.length == 4 && p[2] == int.class) {
                return (WXComponent) c.newInstance(this, parent, 0, data);
            } else if (p.length == 5 && p[2] == String.class) {
                return (WXComponent) c.newInstance(this, parent, mInstanceId, false, data);
            }
        }
        return null;
    }

    /** Calls a component's @JSMethod by name, as script would through the page's element ref. */
    public Object callComponentMethod(String ref, String methodName, Object... args) {
        WXComponent component = mComponents.get(ref);
        if (component == null) {
            throw new IllegalArgumentException("no component " + ref);
        }
        Object[] given = args == null ? new Object[0] : args;
        for (Class<?> c = component.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getAnnotation(JSMethod.class) != null && m.getName().equals(methodName)
                        && m.getParameterTypes().length == given.length) {
                    m.setAccessible(true);
                    return invoke(component, m, given);
                }
            }
        }
        throw new IllegalArgumentException("no script method " + ref + "." + methodName + "/" + given.length);
    }

    public WXComponent getComponent(String ref) {
        return mComponents.get(ref);
    }

    public boolean setComponentProp(String ref, String name, Object value) {
        WXComponent component = mComponents.get(ref);
        if (component == null) {
            return false;
        }
        Map<String, Object> props = new HashMap<>();
        props.put(name, value);
        component.updateProperties(props);
        return true;
    }

    public void fireEvent(String elementRef, String type, Map<String, Object> data) {
        // Events here are only recorded for getFiredEvents, while Weex sends them through its
        // bridge to the page's script.
        recordEvent(elementRef, type, data, null);
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        recordEvent(null, eventName, params, null);
    }

    synchronized void recordEvent(String ref, String type, Map<String, Object> data, Map<String, Object> domChanges) {
        mEvents.add(new FiredEvent(ref, type, data, domChanges));
    }

    public synchronized List<FiredEvent> getFiredEvents() {
        return new ArrayList<>(mEvents);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : mModules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
        for (WXComponent component : mComponents.values()) {
            component.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityResume() {
        for (WXModule module : mModules.values()) {
            module.onActivityResume();
        }
        for (WXComponent component : mComponents.values()) {
            component.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (WXModule module : mModules.values()) {
            module.onActivityPause();
        }
        for (WXComponent component : mComponents.values()) {
            component.onActivityPause();
        }
    }

    public void onActivityDestroy() {
        for (WXModule module : mModules.values()) {
            module.onActivityDestroy();
            if (module instanceof Destroyable) {
                ((Destroyable) module).destroy();
            }
        }
        for (WXComponent component : mComponents.values()) {
            component.onActivityDestroy();
        }
        destroy();
    }

    public void destroy() {
        // This only marks the instance and drops it from the manager, so no module's destroy is
        // called on this path; Weex's destroy also tears down the instance's components, modules
        // and script side.
        mDestroyed = true;
        WXSDKManager.getInstance().removeInstance(this);
    }

}
