// Stand-in for Orange: log switch.
package com.taobao.orange.util;

public class OLog {

    public static boolean isUseTlog = false;
}
