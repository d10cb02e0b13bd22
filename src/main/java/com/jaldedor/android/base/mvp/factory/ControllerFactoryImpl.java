/*
 * createFactory finds the controller class once, by reflection over the screen class and its
 * superclasses. createController then builds a new instance on each call.
 */
package com.jaldedor.android.base.mvp.factory;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the controller named as the controller type argument (a BaseController subclass) of the
 * screen class's generic superclass, through its no-argument constructor.
 */
public class ControllerFactoryImpl<V extends MvpView, C extends BaseController<V>> implements ControllerFactory<V, C> {

    private final Class<C> mControllerClass;

    private ControllerFactoryImpl(Class<C> controllerClass) {
        mControllerClass = controllerClass;
    }

    @SuppressWarnings("unchecked")
    public static <V extends MvpView, C extends BaseController<V>> ControllerFactoryImpl<V, C> createFactory(Class<?> screenClass) {
        // Walks up from the screen class, so a screen that extends a generic base is still
        // matched. The first type argument assignable to BaseController wins, e.g. Screen extends
        // Base<MyView, MyController> yields MyController. Arguments that are type variables or
        // parameterized types are not Class objects and are skipped.
        for (Class<?> c = screenClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseController.class.isAssignableFrom((Class<?>) arg)) {
                        return new ControllerFactoryImpl<>((Class<C>) arg);
                    }
                }
            }
        }
        // When nothing matches, the factory still builds, and its createController returns null
        // instead of failing.
        return new ControllerFactoryImpl<>(null);
    }

    @Override
    public C createController() {
        if (mControllerClass == null) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor; any reflection failure becomes an
            // IllegalStateException that names the class.
            return mControllerClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + mControllerClass, e);
        }
    }
}
