/*
 * Launch-flow test against the local config server. It starts the launcher activity and follows
 * each activity the current one starts, tapping 同意 in any dialog still showing. It stops at
 * MainActivity, or when nothing new is started in time. It then checks that the consent dialog
 * showed on StartActivity and that the walk ended on MainActivity.
 */
package com.renvoro.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import configserver.ConfigServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: the manifest's launcher activity, started as a user would, agreeing to the
 * privacy dialog; it prints each screen that the app reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private static ConfigServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, on a free port. photo.baseUrl is set before any test
        // runs.
        server = ConfigServer.start(new File("stubs/config-server/data"));
        System.setProperty("photo.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherShowsConsentThenReachesMainScreen() throws Exception {
        // Unlike the other tests, ads are reset here rather than turned off.
        Launch.resetAds();
        Intent intent = App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName());
        List<String> screens = new ArrayList<>();
        String consent = null;
        while (intent != null) {
            Activity screen = Launch.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            screens.add(screen.getClass().getSimpleName());
            System.out.println("screen: " + screen.getClass().getName());
            // The latest dialog may belong to an earlier screen, so isShowing skips one that has
            // already been dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View root = dialog.getWindow().getDecorView();
                consent = screen.getClass().getSimpleName();
                System.out.println("dialog: " + text(root));
                Launch.findText(root, "同意").performClick();
            }
            if (screen instanceof MainActivity) break;
            // If no further activity starts before idleUntil gives up with an AssertionError, the
            // walk ends and the assertions below decide the result.
            try {
                Launch.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
            } catch (AssertionError timedOut) {
                break;
            }
            // peekNextStartedActivity left the intent queued. getNextStartedActivity takes it as
            // the next screen to start.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals("StartActivity", consent);
        assertEquals("MainActivity", screens.get(screens.size() - 1));
    }

    /**
     * Collects, depth first, the text of every TextView under the view, each followed by a space.
     * It serves only to print the dialog.
     */
    private static String text(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append(' ');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
