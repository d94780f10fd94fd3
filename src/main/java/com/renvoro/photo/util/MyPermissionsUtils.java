package com.renvoro.photo.util;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Asks for permissions through XXPermissions and runs the listener only once all are granted.
 */
public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    /**
     * A refusal for good turns to the app's system settings page; its result comes back to
     * onActivityResult with XXPermissions.REQUEST_CODE.
     */
    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (all) {
                            listener.havePermission();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        if (never) {
                            XXPermissions.startPermissionActivity(activity, denied);
                        }
                    }
                });
    }
}
