/*
 * Runtime annotation on a request class whose tag overrides the project tag in syncRequest.
 */
package com.milavan.middleware.common.mtop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ProjectTag {
    String tag() default "";
}
