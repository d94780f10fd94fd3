/*
 * Robolectric tests that serve a JSON config from a local ConfigServer and point RxHttp at it
 * through the photo.baseUrl property. They check that the launcher reaches MainActivity when the
 * splash ad fails, and that the camera button starts CameraActivity exactly once. It must start
 * either after a failed video load, or at once when the amount is used up or ads are off. Static
 * ad state is reset before each test, and each screen is destroyed after it.
 */
package com.renvoro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.renvoro.photo.activty.CameraActivity;
import com.renvoro.photo.activty.LauncherActivity;
import com.renvoro.photo.ad.AdActivity;
import com.renvoro.photo.ad.AdConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The splash step of the launch and the video-ad gate of the camera button, with the ad service
 * answering "no ad".
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A class rule, so the folder exists before startServer runs and lasts for every test in the
     * class.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();

    private static ConfigServer server;

    private ActivityController<?> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Ads on: the config names a splash code id and does not close ads.
        Files.write(new File(data.getRoot(), "com.renvoro.photo.json").toPath(), ("{\"code\":200,\"closeAd\":0,"
                + "\"vacation\":0,\"obj\":{\"appName\":\"5001\",\"status\":\"1\",\"huawei\":\"801\",\"vivo\":\"802\"}}")
                .getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(data.getRoot());
        // Set in BeforeClass so it is in place before any activity starts and RxHttpManager.init
        // reads it.
        System.setProperty("photo.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // AdConfig counters and switches are static and the tests change them, so each test starts
        // from the reset state.
        Launch.resetAds();
        // Static, so it is cleared to let the null and non-null checks see only this test's click.
        AdActivity.curVideoClass = null;
        shadowOf(App.getContext()).grantPermissions(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Environment.isExternalStorageManager reads the first external storage volume.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @After
    public void tearDown() {
        // Destroyed, so the screen leaves EventBus and does not answer a later test's ad.
        if (controller != null) controller.destroy();
    }

    @Test
    public void launchWithAdsOnGoesToMainThroughSplashError() {
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity launcher = (LauncherActivity) controller.get();
        // Runs the main looper until the launcher has started its next screen.
        Launch.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // Ads stayed on: the SDK was set up and only the splash load failed.
        assertFalse(AdConfig.adDisable);
        // The splash code id comes from the config served above, so the config was read even
        // though the ad failed.
        assertEquals("801", AdConfig.getSplashCodeId());
    }

    @Test
    public void cameraButtonGoesOnOnceWhenNoAdLoads() {
        MainActivity main = startMain();
        // Normal mode loads a reward video, vacation mode a full-screen video.
        for (int vacation : new int[]{0, 1}) {
            // Both modes run on the same MainActivity; a camera start left over from one round
            // would fail the next round's check.
            AdConfig.vacation = vacation;
            // The click records MainActivity as the screen waiting for a video ad.
            main.findViewById(R.id.qibpz).performClick();
            assertEquals(MainActivity.class.getName(), AdActivity.curVideoClass);
            // Lets the failed load's ADCloseEvent reach the screen, which then starts the camera.
            Launch.idle();
            assertCameraStartedOnce(main);
        }
    }

    @Test
    public void cameraButtonGoesOnAtOnceWhenAmountUsedOrAdsOff() {
        MainActivity main = startMain();
        for (int vacation : new int[]{0, 1}) {
            AdConfig.vacation = vacation;
            // Setting the count to the amount makes the gate post ADCloseEvent before any load.
            AdConfig.showVideoCount = AdConfig.rewardAmount;
            main.findViewById(R.id.qibpz).performClick();
            // Answered at once: no ad load is waiting.
            assertNull(AdActivity.curVideoClass);
            Launch.idle();
            assertCameraStartedOnce(main);
        }

        AdConfig.showVideoCount = 0;
        // With the count back to 0, only adDisable can explain the immediate start.
        AdConfig.adDisable = true;
        main.findViewById(R.id.qibpz).performClick();
        assertNull(AdActivity.curVideoClass);
        Launch.idle();
        assertCameraStartedOnce(main);
    }

    private MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Launch.idle();
        return (MainActivity) controller.get();
    }

    private static void assertCameraStartedOnce(MainActivity main) {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("camera not started", started);
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so a second null proves there was no
        // second start.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
