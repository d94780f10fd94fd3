// Stands in for pickmedialib's MediaModel: one picked item.
package com.quexin.pickmedialib;

public class MediaModel {

    private final String path;

    MediaModel(String path) {
        this.path = path;
    }

    /** A file path the app can read. */
    public String getPath() {
        return path;
    }
}
