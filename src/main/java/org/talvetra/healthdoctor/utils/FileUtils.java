package org.talvetra.healthdoctor.utils;

import java.io.File;

/**
 * 文件工具: the app's working files (photos taken, pictures made ready for upload) live in its
 * external cache directory.
 */
public class FileUtils {

    /**
     * The file of that name in the working directory; it is not created.
     */
    public static File getFile(String name) {
        File dir = Constants.context.getExternalCacheDir();
        if (dir == null) {
            dir = Constants.context.getCacheDir();
        }
        return new File(dir, name);
    }
}
