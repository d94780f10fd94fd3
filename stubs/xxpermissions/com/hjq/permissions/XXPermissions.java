// Stands in for XXPermissions (com.hjq.permissions): checks and requests runtime permissions and
// the all-files access of MANAGE_EXTERNAL_STORAGE, and opens the app's settings page.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    /** Request code of the settings page opened by startPermissionActivity. */
    public static final int REQUEST_CODE = 1025;

    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    /** The requests here ask for all-files access directly, whatever the storage mode. */
    public static void setScopedStorage(boolean scopedStorage) {
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * MANAGE_EXTERNAL_STORAGE is granted on its own settings page from Android 11 on; below that
     * it stands for WRITE_EXTERNAL_STORAGE.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (isSpecial(permission)
                    ? !Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                    : ContextCompat.checkSelfPermission(context, runtimeName(permission))
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The context must be the activity (a ComponentActivity): the requests go through its
     * ActivityResultRegistry. First the all-files page when that access is missing, then the
     * system dialog for the runtime permissions still missing, then the callback.
     */
    public void request(OnPermissionCallback callback) {
        ComponentActivity activity = (ComponentActivity) mContext;
        String manage = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
        if (mPermissions.contains(manage) && isSpecial(manage) && !isGranted(activity, manage)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            launch(activity, new ActivityResultContracts.StartActivityForResult(), intent,
                    result -> requestRuntime(activity, callback));
        } else {
            requestRuntime(activity, callback);
        }
    }

    private void requestRuntime(ComponentActivity activity, OnPermissionCallback callback) {
        List<String> ask = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isSpecial(permission) && !isGranted(activity, permission)) {
                ask.add(runtimeName(permission));
            }
        }
        if (ask.isEmpty()) {
            deliver(activity, callback);
        } else {
            launch(activity, new ActivityResultContracts.RequestMultiplePermissions(),
                    ask.toArray(new String[0]), result -> deliver(activity, callback));
        }
    }

    private void deliver(Activity activity, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : mPermissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // The system dialog no longer shows for a runtime permission refused for good.
                if (!isSpecial(permission) && !ActivityCompat
                        .shouldShowRequestPermissionRationale(activity, runtimeName(permission))) {
                    never = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    /** One registration per request, dropped again once its result is in. */
    private static <I, O> void launch(ComponentActivity activity, ActivityResultContract<I, O> contract,
                                      I input, ActivityResultCallback<O> callback) {
        final List<ActivityResultLauncher<I>> holder = new ArrayList<>();
        holder.add(activity.getActivityResultRegistry().register(
                "XXPermissions#" + sNextKey.getAndIncrement(), contract, result -> {
                    holder.get(0).unregister();
                    callback.onActivityResult(result);
                }));
        holder.get(0).launch(input);
    }

    /** MANAGE_EXTERNAL_STORAGE from Android 11 on: not a runtime permission. */
    private static boolean isSpecial(String permission) {
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Below Android 11, MANAGE_EXTERNAL_STORAGE is asked as WRITE_EXTERNAL_STORAGE. */
    private static String runtimeName(String permission) {
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                ? Manifest.permission.WRITE_EXTERNAL_STORAGE : permission;
    }

    /** Opens the app's page in the system settings, where refused permissions can be turned on. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
