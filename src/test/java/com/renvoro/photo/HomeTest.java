/*
 * Drives the home page of MainActivity through its two lists. A tap on the edit-type list (rv)
 * must start the system image picker, and a returned file must open EditImageActivity with its
 * path and mode. A tap on the video list (rv2) must open SimplePlayer with the matching entry of
 * VideoModel.getVideos(). Started intents are read in order from the activity shadow, and each
 * getNextStartedActivity call consumes one, so the picker is taken off the queue before the editor
 * is read.
 */
package com.renvoro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.renvoro.photo.activty.EditImageActivity;
import com.renvoro.photo.activty.SimplePlayer;
import com.renvoro.photo.entity.VideoModel;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page: an edit type through the picker into the editor, a tutorial video into the player. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        Launch.adsOff();
        activity = Launch.start(MainActivity.class);
    }

    @Test
    public void cropTypeAndPickedFileOpenTheEditorInCropMode() {
        File picked = new File(activity.getFilesDir(), "picked.jpg");
        // Position 1 of the type list is expected to be the crop type, as the mode asserted below
        // shows.
        Intent picker = tapTypeAndGetPicker(1);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Launch.idle();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the picked file's path, not the URI string.
        assertEquals(picked.getPath(), editor.getStringExtra("file_path"));
        assertEquals(EditImageActivity.MODE_CROP, editor.getIntExtra(EditImageActivity.MODE_INDEX, -1));
    }

    @Test
    public void cancelledPickOpensNothing() {
        Intent picker = tapTypeAndGetPicker(0);
        // A cancelled result with no data must leave the queue empty once the picker has been
        // taken off it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        Launch.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoOpensThePlayerWithItsNameAndUrl() {
        click(R.id.rv2, 1);
        // The expected title and rawId come from the same list the adapter shows: entry 1 matches
        // position 1.
        VideoModel video = VideoModel.getVideos().get(1);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(video.name, player.getStringExtra("title"));
        assertEquals(video.rawId, player.getStringExtra("rawId"));
    }

    /** Taps a type: the system picker is asked for one picture. */
    private Intent tapTypeAndGetPicker(int position) {
        click(R.id.rv, position);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        assertEquals(false, picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        return picker;
    }

    private void click(int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // positions used must be on screen after start-up.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Launch.idle();
    }
}
