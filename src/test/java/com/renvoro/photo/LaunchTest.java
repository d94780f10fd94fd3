/*
 * Exercises the start-up chain: StartActivity's consent dialog, then LauncherActivity, which
 * fetches a remote config, sets AdConfig and then opens MainActivity. A local ConfigServer serves
 * JSON files from a temp directory, and its base URL reaches the app through the photo.baseUrl
 * system property. That property is set once for the class and is restored by any test that
 * changes it. AdConfig fields are static and outlive a test, so they are reset before each test.
 * next combines real waiting with looper runs until the activity starts its next screen, which
 * gives network replies time to arrive.
 */
package com.renvoro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.link.ITouchableSpan;
import com.renvoro.photo.activty.LauncherActivity;
import com.renvoro.photo.activty.PrivacyActivity;
import com.renvoro.photo.activty.StartActivity;
import com.renvoro.photo.ad.AdConfig;
import com.renvoro.photo.util.RxHttpManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import configserver.ConfigServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Each file written here, named by its key plus .json, is what the server answers for that
     * key.
     */
    private static File dataDir;
    private static ConfigServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        dataDir = Files.createTempDirectory("config").toFile();
        server = ConfigServer.start(dataDir);
        // Set before any LauncherActivity starts, so the app's HTTP client points at the local
        // server.
        System.setProperty("photo.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetAds() {
        Launch.resetAds();
    }

    @Test
    public void agreeingOpensLauncherAndIsRemembered() {
        StartActivity first = Launch.start(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking agree must open LauncherActivity and finish the consent screen.
        Launch.findText(dialog.getWindow().getDecorView(), "同意").performClick();
        assertEquals(LauncherActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());

        StartActivity again = Launch.start(StartActivity.class);
        // assertSame shows that the second start showed no new dialog, because the consent was
        // stored and is not asked for again.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), next(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void disagreeingClosesAndAsksAgainNextTime() {
        StartActivity first = Launch.start(StartActivity.class);
        // Refusing finishes the screen without opening any other screen.
        Launch.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意").performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        Launch.start(StartActivity.class);
        // Nothing was stored on refusal, so the next start shows the dialog again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void consentNamesOpenTheirPages() {
        StartActivity first = Launch.start(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String[] names = {"《隐私政策》", "《用户协议》"};
        int[] types = {PrivacyActivity.ShowPolicy, PrivacyActivity.ShowUserAgreement};
        for (int i = 0; i < names.length; i++) {
            ArrayList<View> found = new ArrayList<>();
            // Finds the message view that holds the link name, then clicks the touchable span at
            // the name's first character, as a tap on the link would.
            dialog.getWindow().getDecorView().findViewsWithText(found, names[i], View.FIND_VIEWS_WITH_TEXT);
            TextView message = (TextView) found.get(0);
            Spanned text = (Spanned) message.getText();
            int at = text.toString().indexOf(names[i]);
            text.getSpans(at, at + 1, ITouchableSpan.class)[0].onClick(message);
            Intent page = shadowOf(first).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
            // Each name opens PrivacyActivity with its own type extra, and the dialog is still
            // showing afterwards.
            assertEquals(types[i], page.getIntExtra("type", -1));
        }
        assertTrue(dialog.isShowing());
    }

    @Test
    public void launcherAppliesServerConfigThenOpensMain() throws Exception {
        // Each row gives the stored app id, the server reply (single quotes for readability) and
        // the expected adDisable, vacation, rewardAmount and dialogAdAmount after launch. For
        // example, row two answers closeAd 1 and vacation 1 and expects ads disabled, vacation 1,
        // reward 4 and dialog 3.
        Object[][] rows = {
                // stored app id, server answer (null: no data for the key), adDisable, vacation, rewardAmount, dialogAdAmount
                {"1", ok(-1, 0, "'huawei':'1.1'"), true, 0, 10, 8}, // -1: the channel's entry decides
                {"1", ok(1, 1, "'huawei':'887'"), true, 1, 4, 3},
                {"1", ok(0, 2, "'huawei':'1.1'"), false, 2, 1, 1}, // huawei: closeAd decides
                {"1", ok(-1, 2, "'huawei':'887','status':'0'"), false, 0, 10, 8},
                {"1", ok(0, 1, "'huawei':'887','meizu':'x','baidu':'5'"), false, 1, 4, 5},
                {"1", ok(0, 0, "'huawei':'887','meizu':'7','wandoujia':'2'"), false, 2, 1, 1},
                {"1", ok(0, 1, "'meizu':'7'"), true, 1, 7, 3}, // no splash id: ads off
                {"1", "{'code':500,'closeAd':1}", true, 0, 8, 6},
                {"app7", ok(0, 0, "'huawei':'1.1','status':'0'"), true, 0, 10, 8}, // refresh by stored id
                {"app7", ok(0, 1, "'huawei':'887'"), false, 1, 3, 3},
                {"gone", null, false, 0, 8, 6}, // unknown key: code 404
        };
        for (Object[] row : rows) {
            // Every row starts from the same ad state: defaults, the row's stored id, and a splash
            // id of 887.
            Launch.resetAds();
            AdConfig.setAdAppId((String) row[0]);
            AdConfig.setSplashCodeId("887");
            if (row[1] != null) {
                // The stored id "1" is looked up under the package name, and any other id under
                // itself.
                String key = "1".equals(row[0]) ? "com.renvoro.photo" : (String) row[0];
                Files.write(new File(dataDir, key + ".json").toPath(),
                        ((String) row[1]).replace('\'', '"').getBytes(StandardCharsets.UTF_8));
            }
            // All outcomes are joined into one string, with the row as the message, so a failing
            // row shows every field at once.
            String seen = next(Launch.start(LauncherActivity.class)) + " " + AdConfig.adDisable + " " + AdConfig.vacation
                    + " " + AdConfig.rewardAmount + " " + AdConfig.dialogAdAmount;
            assertEquals(Arrays.toString(row), MainActivity.class.getName() + " " + row[2] + " " + row[3]
                    + " " + row[4] + " " + row[5], seen);
        }
    }

    @Test
    public void threeFailedTriesThenMain() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        // Binds to a free port (port 0), answers 500 to every request and counts the requests.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            tries.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // Starting and then stopping a ConfigServer leaves a base URL whose port no longer
        // listens, so connections to it are refused.
        ConfigServer stopped = ConfigServer.start(dataDir);
        String closedPort = stopped.baseUrl();
        stopped.stop();
        try {
            for (String url : new String[]{closedPort, "http://127.0.0.1:" + failing.getAddress().getPort() + "/m/"}) {
                System.setProperty("photo.baseUrl", url);
                // The HTTP client is set up again after each change of base URL, so the launch
                // uses the new one.
                RxHttpManager.init(App.getContext());
                // Both with a refused connection and with 500 replies, the launch must still end
                // at MainActivity.
                assertEquals(url, MainActivity.class.getName(), next(Launch.start(LauncherActivity.class)));
            }
            // Exactly three requests reached the failing server, so the launcher tries three times
            // before moving on.
            assertEquals(3, tries.get());
        } finally {
            failing.stop(0);
            // Restores the shared server's URL for the other tests, even when an assertion fails.
            System.setProperty("photo.baseUrl", server.baseUrl());
        }
    }

    private static String ok(int closeAd, int vacation, String obj) {
        // Builds a success reply. ok(1, 1, "'k':'v'") gives
        // {'code':200,'closeAd':1,'vacation':1,'obj':{'k':'v'}}.
        return "{'code':200,'closeAd':" + closeAd + ",'vacation':" + vacation + ",'obj':{" + obj + "}}";
    }

    /** Waits for the screen the activity opens next and returns its class name. */
    private static String next(Activity activity) {
        // peek leaves the intent in the queue, so the get below returns that same intent.
        Launch.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
