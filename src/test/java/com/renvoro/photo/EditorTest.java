/*
 * Robolectric tests of EditImageActivity. Each test writes a 400x300 PNG in setUp, opens the
 * editor on it through Companion.show, and taps the panels. Results are checked by pixel colour
 * and by the description Robolectric's shadow bitmaps keep. Those descriptions record the
 * operations that made each bitmap, so MIRROR, SAVED and the rotation text show which steps made
 * the picture on screen and the saved one. Undo and redo are checked through the buttons'
 * visibility and the pixels shown.
 */
package com.renvoro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.renvoro.photo.activty.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.view.StickerItem;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo editor on a 400x300 picture, red on the left half and blue on the right. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static final int RED = Color.RED, BLUE = Color.BLUE;
    /**
     * Description fragments: a horizontal mirror matrix and a PNG compression.
     */
    private static final String MIRROR = "[scale -1.0 1.0]", SAVED = "compressed as PNG";
    private File picture;

    @Before
    public void setUp() throws Exception {
        Launch.adsOff();
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Environment.isExternalStorageManager reads the first external storage directory
        ShadowEnvironment.addExternalDir(App.getContext().getExternalFilesDir(null).getPath());
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(RED);
        int[] blue = new int[200 * 300];
        Arrays.fill(blue, BLUE);
        // Fills columns 200 to 399 of every row; the stride is 200 because the array holds 200
        // pixels per row.
        bitmap.setPixels(blue, 0, 200, 200, 0, 200, 300);
        picture = new File(App.getContext().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the exact RED and BLUE values survive for the pixel checks.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void filterChangesPixelsAndUndoRedoStepThroughIt() {
        EditImageActivity a = previewFirstFilter();
        a.findViewById(R.id.qib_filter_sure).performClick();
        Launch.idle();
        View undo = a.findViewById(R.id.undo_btn), redo = a.findViewById(R.id.redo_btn);
        assertEquals(View.VISIBLE, undo.getVisibility());
        assertEquals(View.GONE, redo.getVisibility());
        // (50, 150) lies in the red half, so any change there comes from the filter.
        int filtered = shown(a).getPixel(50, 150);

        // Undo shows the original red picture again and hides undo; redo brings back the same
        // filtered pixel.
        undo.performClick();
        assertEquals(RED, shown(a).getPixel(50, 150));
        assertEquals(View.GONE, undo.getVisibility());
        assertEquals(View.VISIBLE, redo.getVisibility());
        redo.performClick();
        assertEquals(filtered, shown(a).getPixel(50, 150));
    }

    @Test
    public void pickingTheOriginalDropsTheFilterPreview() {
        EditImageActivity a = previewFirstFilter();
        // Position 0 is the original. Confirming it leaves the picture red and pushes no history
        // entry, so undo stays hidden.
        click(a, R.id.recycler_filter, 0);
        a.findViewById(R.id.qib_filter_sure).performClick();
        Launch.idle();
        assertEquals(RED, shown(a).getPixel(50, 150));
        assertEquals(View.GONE, a.findViewById(R.id.undo_btn).getVisibility());
    }

    @Test
    public void savingAfterClosingTheFilterPanelWritesThePictureShown() throws Exception {
        EditImageActivity a = previewFirstFilter();
        a.findViewById(R.id.qib_filter_close).performClick();
        Launch.idle();
        save(a);
        // SAVED in the description of the shown bitmap means the picture on screen is the one that
        // was compressed.
        assertMade(shown(a), SAVED);
    }

    @Test
    public void cropOneToOneGivesCentredSquare() {
        EditImageActivity a = open(EditImageActivity.MODE_CROP);
        click(a, R.id.recycler_crop, 1);
        a.findViewById(R.id.qib_crop_sure).performClick();
        // Waits until the width has left 400, i.e. the crop has been applied.
        Launch.idleUntil(() -> shown(a).getWidth() != 400);
        Bitmap b = shown(a);
        // A centred 1:1 crop of 400x300 is 300x300, taken from x 50 to 350, with 1 px of rounding
        // allowed. The left edge stays red and the right edge stays blue.
        assertTrue(b.getWidth() + "x" + b.getHeight(), Math.abs(b.getWidth() - 300) <= 1 && Math.abs(b.getHeight() - 300) <= 1);
        assertEquals(RED, b.getPixel(5, 150));
        assertEquals(BLUE, b.getPixel(b.getWidth() - 5, 150));
    }

    @Test
    public void savingAfterUndoWritesThePictureShown() throws Exception {
        EditImageActivity a = previewFirstFilter();
        a.findViewById(R.id.qib_filter_sure).performClick();
        Launch.idle();
        a.findViewById(R.id.undo_btn).performClick();
        save(a);
        assertMade(shown(a), SAVED);
    }

    @Test
    public void rotatingNinetyDegreesSwapsWidthAndHeight() {
        Bitmap b = rotateNinety(open(EditImageActivity.MODE_ROTATE));
        assertEquals(400, b.getHeight());
        // Drawing 400x300 turned about its centre into 300x400 puts it at ((300 - 400) / 2, (400 -
        // 300) / 2), which is (-50, 50).
        assertMade(b, "at (-50.0,50.0) with height=300.0");
    }

    @Test
    public void mirrorThenRotateKeepsTheMirror() {
        EditImageActivity a = open(EditImageActivity.MODE_ROTATE);
        a.findViewById(R.id.zyfa).performClick();
        // A mirror chosen before rotating must still be in the rotated bitmap's description.
        assertMade(rotateNinety(a), MIRROR, "at (-50.0,50.0) with height=300.0");
    }

    @Test
    public void mirrorFlipsPixelsAndCanBeUndone() {
        EditImageActivity a = open(EditImageActivity.MODE_ROTATE);
        Bitmap before = shown(a);
        a.findViewById(R.id.zyfa).performClick();
        a.findViewById(R.id.qib_rotate_sure).performClick();
        Launch.idle();
        assertMade(shown(a), MIRROR);
        // The mirrored bitmap is made from the one shown before, not reloaded from the file.
        assertSame(before, shadowOf(shown(a)).getCreatedFromBitmap());
        a.findViewById(R.id.undo_btn).performClick();
        assertEquals(RED, shown(a).getPixel(50, 150));
    }

    @Test
    public void savingWithRotatePanelOpenWritesTheMirroredPicture() throws Exception {
        EditImageActivity a = open(EditImageActivity.MODE_ROTATE);
        a.findViewById(R.id.zyfa).performClick();
        // Saving with the panel still open applies the pending mirror; a mirror keeps the width at
        // 400.
        assertEquals(400, save(a).getWidth());
        assertMade(shown(a), MIRROR, SAVED);
    }

    @Test
    public void stickerLandsInTheSavedPicture() throws Exception {
        EditImageActivity a = open(EditImageActivity.MODE_STICKERS);
        click(a, R.id.recycler_sticker, 0);
        StickerView panel = a.findViewById(R.id.sticker_panel);
        // Waits for the sticker to enter the panel's bank, and keeps it so its matrix can be read
        // after the bank is emptied.
        Launch.idleUntil(() -> panel.getBank().size() == 1);
        StickerItem item = panel.getBank().values().iterator().next();
        a.findViewById(R.id.qib_sticker_sure).performClick();
        Launch.idleUntil(() -> panel.getBank().isEmpty());

        save(a);
        assertMade(shown(a), shadowOf(item.bitmap).getDescription() + " transformed by", SAVED);
        float[] c = {item.bitmap.getWidth() / 2f, item.bitmap.getHeight() / 2f};
        item.matrix.mapPoints(c);
        // The sticker's centre, mapped through its matrix, lands on the picture centre (200, 150).
        assertTrue(Arrays.toString(c), Math.abs(c[0] - 200) < 1 && Math.abs(c[1] - 150) < 1);
        assertEquals("保存成功！可在系统相册查看~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPathClosesTheScreen() {
        // The intent carries no path, so the screen closes as it starts.
        EditImageActivity a = Launch.start(EditImageActivity.class, new Intent(App.getContext(), EditImageActivity.class));
        assertTrue(a.isFinishing());
    }

    private EditImageActivity open(int mode) {
        // A plain activity acts as the caller, so the intent that show starts can be taken back
        // and started under Robolectric.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EditImageActivity.Companion.show(caller, picture.getPath(), mode);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        EditImageActivity a = Launch.start(EditImageActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return a;
    }

    /** Opens the filter panel and waits for the first filter's preview. */
    private EditImageActivity previewFirstFilter() {
        EditImageActivity a = open(EditImageActivity.MODE_FILTER);
        click(a, R.id.recycler_filter, 1);
        Launch.idleUntil(() -> shown(a).getPixel(50, 150) != RED);
        return a;
    }

    /** Taps the top bar's ✓ and returns the one PNG written into the app's picture folder. */
    private static Bitmap save(EditImageActivity a) throws Exception {
        File dir = new File(App.getContext().getImgPath());
        a.findViewById(R.id.topbar_right_btn).performClick();
        // The screen finishes once saving is done, so waiting on that makes the file ready to
        // read.
        Launch.idleUntil(a::isFinishing);
        File[] files = dir.listFiles((d, name) -> name.endsWith(".png"));
        assertEquals(1, files.length);
        try (InputStream in = new FileInputStream(files[0])) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Drags the rotate seekbar to 90, taps ✓ and returns the rotated picture shown. */
    private static Bitmap rotateNinety(EditImageActivity a) {
        SeekBar seekBar = a.findViewById(R.id.seekbar_rotate);
        seekBar.setProgress(90);
        // The listener is also called directly with fromUser true, as a drag would call it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 90, true);
        a.findViewById(R.id.qib_rotate_sure).performClick();
        // Waits until the width is 300, the height of the original.
        Launch.idleUntil(() -> shown(a).getWidth() == 300);
        return shown(a);
    }

    private static void click(EditImageActivity a, int recyclerId, int position) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Waits until the list has laid out a holder at that position.
        Launch.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void assertMade(Bitmap b, String... steps) {
        String made = shadowOf(b).getDescription();
        for (String step : steps) assertTrue(made, made.contains(step));
    }

    private static Bitmap shown(EditImageActivity a) {
        // The picture on screen is the bitmap inside image_edit's drawable.
        return ((BitmapDrawable) a.<ImageView>findViewById(R.id.image_edit).getDrawable()).getBitmap();
    }
}
