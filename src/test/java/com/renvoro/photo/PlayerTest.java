/*
 * Robolectric tests of the video screen opened through SimplePlayer.playVideo. Each test builds a
 * plain host activity, lets playVideo start its intent, then sets the player screen up from that
 * intent. Setup records the shadow of each MediaPlayer created, so tests can check the data
 * source, the start state and the release. Ads are turned off before each test and reset after.
 */
package com.renvoro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.renvoro.photo.activty.SimplePlayer;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String URL = "http://127.0.0.1:9/filter.mp4";
    private static final String TITLE = "滤镜入门";
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        Launch.adsOff();
        // ShadowMediaPlayer fails on a data source it has no media info for. Here the source
        // reports a 60000 ms duration and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Each MediaPlayer the screen creates adds its shadow to players. This is how the tests
        // reach the player that sits inside the view.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        Launch.resetAds();
    }

    /**
     * Launches the screen as a caller would: playVideo queues an intent on the host, and that
     * intent is fed to the SimplePlayer controller. Launch.idle runs before returning.
     */
    private ActivityController<SimplePlayer> open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SimplePlayer.playVideo(from, TITLE, URL);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        Launch.idle();
        return controller;
    }

    @Test
    public void playsTheUrlUnderItsTitle() {
        SimplePlayer activity = open().get();
        assertEquals(TITLE, ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        assertNotNull(Launch.findText(activity.findViewById(R.id.video_player), TITLE));
        // Exactly one player exists, set to the URL and already STARTED, so opening the screen
        // alone starts playback.
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(URL), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void backInFullScreenOnlyLeavesFullScreen() {
        SimplePlayer activity = open().get();
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        Launch.findText(player, "全屏").performClick();
        assertTrue(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // In full screen, the 退出全屏 control is not under the player view but is under the
        // activity's content view.
        assertNull(Launch.findText(player, "退出全屏"));
        assertNotNull(Launch.findText(activity.findViewById(android.R.id.content), "退出全屏"));

        // The first back press only leaves full screen and restores portrait. The second one
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertNotNull(Launch.findText(player, "全屏"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyReleasesThePlayer() {
        ActivityController<SimplePlayer> controller = open();
        // After the lifecycle runs down to destroy, the single player must be in END, the state
        // that release leaves it in.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
