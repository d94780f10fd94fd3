/*
 * Hosts each fragment under test inside a freshly started MainActivity with ads off, then checks
 * what its views show. host commits the fragment synchronously into the activity's content frame
 * and drains the main looper, so the fragment's view and top bar exist before title reads them.
 * pick clicks a picker button, takes the intent that the click started, feeds an OK result back
 * through the activity shadow, and idles so the fragment's dialog is on screen before the
 * assertion looks for its text.
 */
package com.renvoro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renvoro.photo.fragment.Tab2Frament;
import com.renvoro.photo.fragment.Tab3Frament;
import com.renvoro.photo.fragment.Tab4Fragment;
import com.renvoro.photo.fragment.TestFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The fragments no screen hosts yet, hosted by the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Ads go off before the activity starts, so each ad gate runs its callback at once instead
        // of waiting on an ad.
        Launch.adsOff();
        activity = Launch.start(MainActivity.class);
    }

    @Test
    public void tabsSetTheirTitles() {
        // The three tab fragments use the id topbar while TestFragment uses topBar, so title takes
        // the id as a parameter.
        assertEquals("明星", title(host(new Tab2Frament()), R.id.topbar));
        assertEquals("壁纸", title(host(new Tab3Frament()), R.id.topbar));
        assertEquals("语录", title(host(new Tab4Fragment()), R.id.topbar));
    }

    @Test
    public void testPickersReportThePathOrTheCount() {
        Fragment fragment = host(new TestFragment());
        assertEquals(activity.getString(R.string.app_name), title(fragment, R.id.topBar));

        Uri one = Uri.parse("file:///sdcard/a.jpg");
        pick(fragment, R.id.btn_picker1, new Intent().setData(one));
        assertNotNull(Launch.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "/sdcard/a.jpg"));

        Intent two = new Intent();
        // Two ClipData items stand for a multi-pick, and the expected dialog text carries the
        // count 2.
        two.setClipData(ClipData.newRawUri("", one));
        two.getClipData().addItem(new ClipData.Item(Uri.parse("file:///sdcard/b.mp4")));
        pick(fragment, R.id.btn_picker3, two);
        assertNotNull(Launch.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择了2个视频"));
    }

    private void pick(Fragment fragment, int button, Intent result) {
        fragment.requireView().findViewById(button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        Launch.idle();
    }

    private Fragment host(Fragment fragment) {
        // commitNow runs the transaction before it returns, so requireView works straight after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Launch.idle();
        return fragment;
    }

    private static String title(Fragment fragment, int topBar) {
        return ((QMUITopBarLayout) fragment.requireView().findViewById(topBar)).getTopBar().getTitle().toString();
    }
}
