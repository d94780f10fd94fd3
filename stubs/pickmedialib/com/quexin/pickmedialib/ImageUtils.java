// Stands in for pickmedialib's ImageUtils: combines bitmaps and saves them as image files.
package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /** A copy of bitmap with overlay drawn on it from the top left corner. */
    public static Bitmap combineBitmap(Bitmap bitmap, Bitmap overlay) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(overlay, 0, 0, null);
        return result;
    }

    public static String saveBitmapJPG(Context context, Bitmap bitmap, String folder) {
        return save(context, bitmap, folder, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    public static String saveBitmapPNG(Context context, Bitmap bitmap, String folder) {
        return save(context, bitmap, folder, Bitmap.CompressFormat.PNG, ".png");
    }

    /**
     * Writes a file named after the current time into folder and hands it to the media scanner,
     * so the gallery lists it. Returns its path, or null when it could not be written.
     */
    private static String save(Context context, Bitmap bitmap, String folder,
                               Bitmap.CompressFormat format, String suffix) {
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + suffix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
}
