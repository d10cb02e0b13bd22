package com.milavan.middleware.common.mtop;

/**
 * Sent as the EagleEye-UserData header while logging is on; empty disables that header path.
 */
public @interface ProjectTag {
    String tag() default "";
}
