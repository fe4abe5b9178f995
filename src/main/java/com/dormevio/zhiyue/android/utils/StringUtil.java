/*
 * Text checks built on TextUtil, where blank means null or empty after trim. equals treats two
 * nulls as equal.
 */
package com.dormevio.zhiyue.android.utils;

public class StringUtil {
    public static boolean isBlank(String s) {
        return !TextUtil.isNotBlank(s);
    }

    public static boolean isNotBlank(String s) {
        return TextUtil.isNotBlank(s);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
