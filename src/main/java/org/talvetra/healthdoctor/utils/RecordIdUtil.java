/*
 * Appends path strings to one process-wide static list; no method here reads or clears it.
 */
package org.talvetra.healthdoctor.utils;

import java.util.ArrayList;

public final class RecordIdUtil {
    private static ArrayList<String> paths = new ArrayList<String>();

    public static void addPath(String path) {
        paths.add(path);
    }
}
