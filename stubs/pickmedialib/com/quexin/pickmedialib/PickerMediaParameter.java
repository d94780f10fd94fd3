// Stands in for pickmedialib's PickerMediaParameter: what the picker is asked for.
package com.quexin.pickmedialib;

public class PickerMediaParameter {

    /** MIME type the system picker filters on. */
    String type = "image/*";
    /** Most items taken from one pick. */
    int max = 1;
    int requestCode;

    public PickerMediaParameter picture() {
        type = "image/*";
        return this;
    }

    public PickerMediaParameter video() {
        type = "video/*";
        return this;
    }

    public PickerMediaParameter audio() {
        type = "audio/*";
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
