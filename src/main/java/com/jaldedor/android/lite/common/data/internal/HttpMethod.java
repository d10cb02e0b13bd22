/*
 * Source-only marker annotation on the int method argument of createRequestBody; it carries no
 * values and is absent at runtime.
 */
package com.jaldedor.android.lite.common.data.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface HttpMethod {
}
