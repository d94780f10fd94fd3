// Stands in for LitePal (org.litepal.LitePal): no job reads or writes the tables, so there is no database to open.
package org.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context appContext) {
    }
}
