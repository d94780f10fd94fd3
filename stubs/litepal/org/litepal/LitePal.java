// Stands in for LitePal (org.litepal.LitePal): keeps the application context; no table is read.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext;
    }
}
