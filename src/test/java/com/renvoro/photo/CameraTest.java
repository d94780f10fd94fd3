/*
 * Robolectric tests of CameraActivity with ads off. Each test resets the static camera state,
 * opens the screen, and drives it by clicks and by idling the main looper for set times. The photo
 * handed to PhotoActivity through ThisUtils.currentPhoto is checked for size and pixels, and the
 * countdown label is checked at chosen times. The flash state and the filter panel are checked
 * from the views and from the static CameraEngine fields.
 */
package com.renvoro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvoro.photo.activty.CameraActivity;
import com.renvoro.photo.activty.PhotoActivity;
import com.renvoro.photo.util.ThisUtils;
import com.zero.magicshow.core.camera.CameraEngine;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The camera screen: shooting to the photo screen, the ratio crop, the countdown, the flash and
 * the filter panel.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    private CameraActivity camera;

    @Before
    public void setUp() {
        Launch.adsOff();
        // Static fields outlive a test, so each one starts on camera 0 with the flash off.
        CameraEngine.cameraID = 0;
        CameraEngine.lightOn = false;
        ThisUtils.currentPhoto = null;
        camera = Launch.start(CameraActivity.class);
    }

    @Test
    public void shutterOpensPhotoScreenWithTheFrame() {
        click(R.id.qib_photograph);
        assertPhotoScreenOpened();
        View layer = camera.findViewById(R.id.sticker_view);
        // In the default ratio the photo has the same size as sticker_view.
        assertEquals(layer.getWidth(), ThisUtils.currentPhoto.getWidth());
        assertEquals(layer.getHeight(), ThisUtils.currentPhoto.getHeight());
    }

    @Test
    public void squareRatioCropsTheFrameWithItsStickersBelowTheTopMask() {
        Bitmap mark = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        mark.eraseColor(Color.RED);
        ((ViewGroup) camera.findViewById(R.id.sticker_view)).addView(new View(camera) {
            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawBitmap(mark, 0, 100, null);
            }
        });
        choose(R.id.qib_size, "1:1");
        // Waits for layout so the top mask has its final height before it is read.
        Launch.idleUntil(() -> camera.findViewById(R.id.v_main_bottom).getHeight() > 0);
        int top = camera.findViewById(R.id.v_main_top).getHeight();
        click(R.id.qib_photograph);
        assertPhotoScreenOpened();
        Bitmap photo = ThisUtils.currentPhoto;
        assertEquals(camera.findViewById(R.id.sticker_view).getWidth(), photo.getWidth());
        assertEquals(photo.getWidth(), photo.getHeight());
        // The crop starts below the top mask, so a frame row y lands at y - top. With top 40, the
        // square spans rows 60 to 80 and pixel (5, 65) is red.
        assertEquals(Color.RED, photo.getPixel(5, 100 - top + 5));
    }

    @Test
    public void countdownShootsWhenTheCountEnds() {
        choose(R.id.qib_countdown, "3s");
        TextView label = camera.findViewById(R.id.tv_countdown);
        assertEquals("3", label.getText().toString());
        click(R.id.qib_photograph);
        // At 2.5 s the labels 3, 2 and 1 have shown at 0, 1 and 2 s, and the shot has not yet
        // happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("1", label.getText().toString());
        assertNull(shadowOf(camera).peekNextStartedActivity());
        // At 3.1 s the count has reached zero, so the photo is taken and the label is back to 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertPhotoScreenOpened();
        assertEquals("3", label.getText().toString());
    }

    @Test
    public void flashLightsTheBackCameraOnlyAndTellsWhyOnTheFront() {
        click(R.id.qib_flash);
        assertTrue(CameraEngine.lightOn);
        click(R.id.qib_flash);
        assertFalse(CameraEngine.lightOn);

        click(R.id.qib_switch);
        // After the switch, the flash click shows a tip dialog and leaves both the flash and the
        // button off.
        click(R.id.qib_flash);
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Launch.findText(tip, "前置摄像头无法操作闪光灯！"));
        assertFalse(CameraEngine.lightOn);
        assertFalse(camera.findViewById(R.id.qib_flash).isSelected());
    }

    @Test
    public void backClosesAnOpenFilterPanelFirst() {
        click(R.id.qtv_filter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View panel = camera.findViewById(R.id.ll_filter);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The first back only hides the open panel; the second one finishes the screen.
        camera.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(camera.isFinishing());
        camera.onBackPressed();
        assertTrue(camera.isFinishing());
    }

    private void click(int id) {
        camera.findViewById(id).performClick();
        Launch.idle();
    }

    /** Picks the item with the given text in the popup that the button opens. */
    private void choose(int button, String text) {
        click(button);
        // Finds the text in the latest popup's content, then climbs to the first clickable
        // ancestor, since the label itself may not take clicks.
        View item = Launch.findText(shadowOf(camera.getApplication()).getLatestPopupWindow().getContentView(), text);
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        Launch.idle();
    }

    private void assertPhotoScreenOpened() {
        assertEquals(PhotoActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(ThisUtils.currentPhoto);
    }
}
