/*
 * Source-retention annotation holding int codes that tell camera scans apart from image-file
 * scans.
 */
package com.milavan.middleware.common.base.scan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ScanResultType{
    int camera = 1;
    int imagefile = 2;
}
