/*
 * Null, or text that trim leaves empty, counts as empty.
 */
package com.base.util.text;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
