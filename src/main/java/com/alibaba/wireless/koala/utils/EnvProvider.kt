/*
 * Holds a shared, mutable environment index and derives its display name on every read.
 */
package com.alibaba.wireless.koala.utils

object EnvProvider {
    
    var envIndex: Int = 0

    val envNameByIndex: String
        get() {
            // Any index outside 0..2, such as -1 or 3, gets the same name as 0.
            return when (envIndex) {
                0 -> "线上"
                1 -> "预发"
                2 -> "日常"
                else -> "线上"
            }
        }
}
