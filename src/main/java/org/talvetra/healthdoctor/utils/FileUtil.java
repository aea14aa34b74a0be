/*
 * Finds the file path behind a uri: for content uris by reading the MediaStore data column,
 * otherwise from the uri's own path.
 */
package org.talvetra.healthdoctor.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件路径工具: the file behind a file:// or content:// uri.
 */
public final class FileUtil {

    public static String getPath(Context context, Uri uri) {
        // The scheme is compared ignoring case. A null scheme falls through to uri.getPath().
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                // A query with no rows gives null, and the cursor is closed in every case.
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    public static File getFile(Context context, Uri uri) {
        String path = getPath(context, uri);
        // A null path gives a null File rather than a File for an empty name.
        return path == null ? null : new File(path);
    }
}
