/*
 * Treats only null and the empty string as empty; whitespace-only text is not empty.
 */
package org.talvetra.healthdoctor.utils;

public final class StringUtils {
    public static boolean isEmpty(String value) {
        return  (null == value || value.equals("")) ? true : false;
    }
}
