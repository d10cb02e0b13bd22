package com.milavan.middleware.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a request class to its mtop API (name, version) and to the class its reply is parsed into.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MtopApi {
    String api();

    String version() default "1.0";

    Class<? extends BaseOutDo> clazz();
}
