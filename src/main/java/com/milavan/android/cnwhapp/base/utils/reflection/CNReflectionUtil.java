/*
 * Instantiates a class through its declared no-argument constructor and wraps the outcome in a
 * Result instead of throwing.
 */
package com.milavan.android.cnwhapp.base.utils.reflection;

import java.lang.reflect.Constructor;

/**
 * Creates objects from classes by their no-argument constructor, reporting failure instead of
 * throwing.
 */
public class CNReflectionUtil {

    /**
     * Outcome of one creation: on success the new object, on failure the caught Throwable, or no
     * error at all when the class was null.
     */
    public static class Result {
        private final boolean success;
        private final Object objResult;
        private final Throwable error;

        Result(boolean success, Object objResult, Throwable error) {
            this.success = success;
            this.objResult = objResult;
            this.error = error;
        }

        public boolean isSuccess() {
            return success;
        }

        public Object getObjResult() {
            return objResult;
        }

        public Throwable getError() {
            return error;
        }
    }

    public static Result createClassInstance(Class<?> clz) {
        if (clz == null) {
            return new Result(false, null, null);
        }
        try {
            Constructor<?> constructor = clz.getDeclaredConstructor();
            // Lets private and package-private constructors be used as well.
            constructor.setAccessible(true);
            return new Result(true, constructor.newInstance(), null);
        } catch (Throwable e) {
            return new Result(false, null, e);
        }
    }
}
