/*
 * Tests PhotoActivity, which shows ThisUtils.currentPhoto, a static bitmap that each test sets
 * before starting the screen. Save must write one JPEG of the bitmap's size into the folder named
 * by App.getImgPath, hand it to the media scanner, toast and finish. Without all-files access,
 * save first opens the settings page and saves when that page returns. Share must save once and
 * pass a content URI to a chooser, so a later save adds no second file. With no photo, the screen
 * toasts and closes at once.
 */
package com.renvoro.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import com.renvoro.photo.activty.PhotoActivity;
import com.renvoro.photo.util.ThisUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The photo screen after the shutter: save, share, and the missing photo. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    private File folder;

    @Before
    public void setUp() {
        // As on a device: the public folders lie under the external storage the FileProvider serves.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        Launch.adsOff();
        // The tests count the files in this folder, so each save must add exactly one.
        folder = new File(App.getContext().getImgPath());
        // A 48 by 32 bitmap, so the saved file's bounds can be checked.
        ThisUtils.currentPhoto = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void saveWritesJpgOfThePhotoIntoTheAppFolder() throws Exception {
        PhotoActivity activity = Launch.start(PhotoActivity.class);
        activity.findViewById(R.id.qtv_save).performClick();
        Launch.idle();

        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header and fills outWidth and outHeight without
        // building a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files[0].getPath(), options);
        // The first three bytes FF D8 FF are the JPEG start marker, which shows the file is really
        // JPEG and not only named .jpg.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, Arrays.copyOf(Files.readAllBytes(files[0].toPath()), 3));
        assertEquals(48, options.outWidth);
        assertEquals(32, options.outHeight);
        // The saved path must have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getPath()));
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWaitsForAllFilesAccessBeforeItCloses() {
        AppOpsManager ops = App.getContext().getSystemService(AppOpsManager.class);
        // MODE_ERRORED on the all-files op makes the app see that access as not granted.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                App.getContext().getPackageName(), AppOpsManager.MODE_ERRORED);
        PhotoActivity activity = Launch.start(PhotoActivity.class);
        activity.findViewById(R.id.qtv_save).performClick();
        Launch.idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.getAction());
        // No toast and no finish yet: the save waits for the settings page to return.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                App.getContext().getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The result is CANCELED, yet the save goes ahead because the mode is now allowed, so the
        // outcome follows the access mode on return, not the result code.
        shadowOf(activity).receiveResult(page, Activity.RESULT_CANCELED, null);
        Launch.idle();
        assertEquals(1, folder.listFiles().length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheSavedFileAndALaterSaveWritesNoCopy() {
        PhotoActivity activity = Launch.start(PhotoActivity.class);
        activity.findViewById(R.id.qtv_share).performClick();
        Launch.idle();

        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI ends with the saved file's name, and the read grant flag lets the receiving app
        // open it.
        assertEquals(files[0].getName(), uri.getLastPathSegment());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        activity.findViewById(R.id.qtv_save).performClick();
        Launch.idle();
        // Still one file: the save after share writes no copy, and the screen finishes.
        assertEquals(1, folder.listFiles().length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPhotoClosesWithItsToast() {
        // A null photo must close the screen on start, showing the failure toast.
        ThisUtils.currentPhoto = null;
        PhotoActivity activity = Launch.start(PhotoActivity.class);
        assertEquals("拍摄失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
