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
import com.renvoro.photo.ad.AdConfig;
import com.renvoro.photo.entity.VideoModel;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page: an edit type through the picker into the editor, a tutorial video into the player. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static ProxySelector network;
    private MainActivity activity;

    /** The video covers are internet addresses: the tests keep to this machine. */
    @BeforeClass
    public static void localNetworkOnly() {
        network = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (!"127.0.0.1".equals(uri.getHost())) throw new IllegalArgumentException("not local: " + uri);
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @AfterClass
    public static void restoreNetwork() {
        ProxySelector.setDefault(network);
    }

    @Before
    public void setUp() {
        Launch.resetAds();
        AdConfig.adDisable = true;
        activity = Launch.start(MainActivity.class);
    }

    @Test
    public void cropTypeAndPickedFileOpenTheEditorInCropMode() {
        File picked = new File(activity.getFilesDir(), "picked.jpg");
        Intent picker = tapTypeAndGetPicker(1);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Launch.idle();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked.getPath(), editor.getStringExtra("file_path"));
        assertEquals(EditImageActivity.MODE_CROP, editor.getIntExtra(EditImageActivity.MODE_INDEX, -1));
    }

    @Test
    public void cancelledPickOpensNothing() {
        Intent picker = tapTypeAndGetPicker(0);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        Launch.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoOpensThePlayerWithItsNameAndUrl() {
        click(R.id.rv2, 1);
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
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Launch.idle();
    }
}
