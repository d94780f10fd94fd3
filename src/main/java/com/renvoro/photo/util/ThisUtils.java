package com.renvoro.photo.util;

import android.graphics.Bitmap;

import com.renvoro.photo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared state and lists of the camera, photo and editor screens.
 */
public class ThisUtils {

    /**
     * The photo taken last, handed from the camera to the photo screen.
     */
    public static Bitmap currentPhoto;

    /**
     * Sticker thumbnails; getStickerBig() holds the full-size sticker at the same position.
     */
    public static List<Integer> getSticker() {
        return new ArrayList<>(Arrays.asList(R.mipmap.ic_sticker1, R.mipmap.ic_sticker2,
                R.mipmap.ic_sticker3, R.mipmap.ic_sticker4));
    }

    public static List<Integer> getStickerBig() {
        return new ArrayList<>(Arrays.asList(R.mipmap.ic_sticker1_big, R.mipmap.ic_sticker2_big,
                R.mipmap.ic_sticker3_big, R.mipmap.ic_sticker4_big));
    }

    /**
     * The home edit types in the editor's mode order: filter, crop, sticker, rotate.
     */
    public static List<Integer> gettype() {
        return new ArrayList<>(Arrays.asList(R.mipmap.ic_type_filter, R.mipmap.ic_type_crop,
                R.mipmap.ic_type_sticker, R.mipmap.ic_type_rotate));
    }
}
