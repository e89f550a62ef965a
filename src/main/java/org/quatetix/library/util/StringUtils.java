/*
 * Picks a fallback when the first string is null or empty.
 */
package org.quatetix.library.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 获取第一个非空字符串
     *
     * @param a
     * @param b
     * @return
     */
    public static String firstNonEmpty(String a, String b) {
        // firstNonEmpty("", "x") gives "x"; b is returned unchecked, so it may be empty.
        if (!TextUtils.isEmpty(a)) {
            return a;
        }
        return b;
    }
}
