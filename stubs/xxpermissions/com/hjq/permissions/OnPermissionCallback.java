// Stands in for XXPermissions' OnPermissionCallback: the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param permissions the granted ones
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the refused ones
     * @param never       true when one of them was refused for good (only the settings page can
     *                    grant it now)
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
