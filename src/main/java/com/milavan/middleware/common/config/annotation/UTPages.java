/*
 * Declares a required page-name string, allowed only on types and kept at run time so reflection
 * can read it.
 */
package com.milavan.middleware.common.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UTPages {
    String name();
}
