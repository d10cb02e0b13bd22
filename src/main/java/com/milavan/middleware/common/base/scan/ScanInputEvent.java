/*
 * Event posted to the default EventBus carrying the entered barcode.
 */
package com.milavan.middleware.common.base.scan;

/**
 * 简要描述:
 *    扫描输入返回的结果实体
 */

public class ScanInputEvent {
    public String barcode;
}
