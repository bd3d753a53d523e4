/*
 * Stand-in for the string helper of Alipay's security module (com.alipay.security.mobile.module.util),
 * which no registry serves: the one member that the copied FileLogger calls, written from that call.
 */
package com.alipay.security.mobile.module.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
