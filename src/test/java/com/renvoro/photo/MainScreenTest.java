/*
 * Checks MainActivity's bottom bar and camera button. A tab tap must switch the ViewPager page and
 * swap the label colours and icon resources. The camera button must request CAMERA and then do one
 * of three things: open CameraActivity when granted, do nothing after a refusal with a rationale,
 * or open the app's settings page after a refusal without one. screens drains the started-activity
 * queue and drops the permission-request intents recorded alongside real screens.
 */
package com.renvoro.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvoro.photo.activty.CameraActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The two tabs and the camera button of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        Launch.adsOff();
        activity = Launch.start(MainActivity.class);
    }

    @Test
    public void tabsShowTheirPageAndColours() {
        // Both the icon and the label act as tab buttons: here the icon selects tab 2, and below
        // the label selects tab 1.
        activity.qib2.performClick();
        Launch.idle();
        assertTab(1, activity.tv2, activity.tv1);
        // Icons are compared by the resource id each drawable was created from, read through its
        // shadow.
        assertEquals(R.mipmap.tab2_sel, resId(activity.qib2));
        assertEquals(R.mipmap.tab1_nor, resId(activity.qib1));

        activity.tv1.performClick();
        Launch.idle();
        assertTab(0, activity.tv1, activity.tv2);
        assertEquals(R.mipmap.tab1_sel, resId(activity.qib1));
        assertEquals(R.mipmap.tab2_nor, resId(activity.qib2));
    }

    private void assertTab(int page, TextView selected, TextView other) {
        assertEquals(page, activity.viewPager.getCurrentItem());
        // The selected label and the other label each have their own fixed colour.
        assertEquals(Color.parseColor("#FFFF0064"), selected.getCurrentTextColor());
        assertEquals(Color.parseColor("#FFAAAAAA"), other.getCurrentTextColor());
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cameraOpensWithBothPermissions() {
        // All-files access (MANAGE_EXTERNAL_STORAGE) is allowed by Robolectric's app ops.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With CAMERA granted, the button starts exactly one screen, which is CameraActivity.
        activity.qibpz.performClick();
        Launch.idle();
        List<Intent> screens = screens();
        assertEquals(1, screens.size());
        assertEquals(CameraActivity.class.getName(), screens.get(0).getComponent().getClassName());
    }

    @Test
    public void refusedCameraOpensNothingAndRefusedForGoodOpensSettings() {
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // While a rationale is still to be shown, a refusal opens nothing.
        refuseCamera();
        assertEquals(0, screens().size());

        // No more rationale: the system dialog will not come again, so the settings page opens.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        refuseCamera();
        List<Intent> screens = screens();
        assertEquals(1, screens.size());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, screens.get(0).getAction());
        // The settings page must be the details page for this app's package.
        assertEquals("package:" + activity.getPackageName(), screens.get(0).getDataString());
        ShadowActivity.IntentForResult settingsForResult;
        // Drains the for-result entries until the one whose intent is the settings intent itself,
        // since permission requests may come before it.
        do {
            settingsForResult = shadowOf(activity).getNextStartedActivityForResult();
        } while (settingsForResult.intent != screens.get(0));
        // The settings page must be started for a result with request code 1025.
        assertEquals(1025, settingsForResult.requestCode);
    }

    private void refuseCamera() {
        activity.qibpz.performClick();
        Launch.idle();
        // The request must ask for CAMERA alone. The refusal is then delivered by calling the
        // activity's callback directly with the same code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Launch.idle();
    }

    /** Screens started so far, past the system permission dialogs. */
    private List<Intent> screens() {
        List<Intent> screens = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // A permission request is recorded as a started intent with this action, so it is
            // skipped here.
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                screens.add(intent);
            }
        }
        return screens;
    }
}
