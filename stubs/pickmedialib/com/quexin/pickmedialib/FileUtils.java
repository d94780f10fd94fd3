// Stands in for pickmedialib's FileUtils: folder creation.
package com.quexin.pickmedialib;

import java.io.File;

public class FileUtils {

    /** Creates the folder with its parents; true when it is there afterwards. */
    public static boolean createFolder(String path) {
        File file = new File(path);
        return file.exists() || file.mkdirs();
    }
}
