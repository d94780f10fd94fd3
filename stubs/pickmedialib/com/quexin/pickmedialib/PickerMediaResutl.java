// Stands in for pickmedialib's PickerMediaResutl: the items a pick returned.
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class PickerMediaResutl {

    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    PickerMediaResutl(int requestCode, ArrayList<MediaModel> resultData) {
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    /** True when at least one item was picked. */
    public boolean isPicker() {
        return !resultData.isEmpty();
    }

    /** The request code of the parameter the picker was launched with. */
    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
