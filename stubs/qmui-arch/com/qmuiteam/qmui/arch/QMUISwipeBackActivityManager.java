// Stands in for QMUI's arch module (com.qmuiteam:qmui-arch), which no registry serves.
// Swipe-back gestures are not part of this stand-in; init only keeps the application.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
