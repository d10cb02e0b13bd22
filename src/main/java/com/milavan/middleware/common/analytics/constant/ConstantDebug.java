/*
 * Defines only the private "Debug_CN_" prefix and no ids.
 */
package com.milavan.middleware.common.analytics.constant;

/**
 * 调试相关数据的收集点和统计点
 */
public class ConstantDebug {

    private static final String PREFIX = "Debug_CN_";

}
