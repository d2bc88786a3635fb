/*
 * Treats null and the empty string alike; a string of spaces does not count as empty.
 */
package com.alleto.tingliyuyan.Utils;

public class TextUtil {

    /**
     * 是否为null或空字符串
     */
    public static boolean isNull(String text) {
        return text == null || text.length() == 0;
    }
}
