/*
 * Runtime-retained annotation for types that attaches a description string, which defaults to
 * "unknown" when omitted.
 */
package com.jaldedor.android.lite.router.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PageMeta {
    String desc() default "unknown";
}
