// Stands in for QMUI's arch module (com.qmuiteam:qmui-arch), which no registry serves.
// Swipe-back gestures are not part of this stand-in, so init has nothing to set up.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {

    public static void init(Application app) {
    }
}
