// Stands in for the image-edit library's filter engine (com.xinlan.imageeditlibrary), which no
// registry serves: the twelve photo filters, done on the pixels in Java.
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;

public class PhotoProcessing {

    /**
     * @param index 1..12: 软化, 暗黑, 经典, 华丽, 复古, 黑白, 电影, 回忆, 优格, 流年, 发光, 马赛克
     * @return a new bitmap with the filter applied
     */
    public static Bitmap filterPhoto(Bitmap bitmap, int index) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        switch (index) {
            case 1: // 软化: blur, a little brighter
                px = blur(px, w, h);
                apply(px, scale(1.05f, 1.05f, 1.05f, 8));
                break;
            case 2: // 暗黑: darker, deeper shadows
                apply(px, contrast(1.3f, -60));
                break;
            case 3: // 经典: some contrast, less colour
                apply(px, concat(saturation(0.7f), contrast(1.2f, 0)));
                break;
            case 4: // 华丽: strong colour
                apply(px, concat(saturation(1.8f), contrast(1.1f, 0)));
                break;
            case 5: // 复古: sepia
                apply(px, new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case 6: // 黑白
                apply(px, saturation(0));
                break;
            case 7: // 电影: high contrast, warm lights, cool shadows
                apply(px, concat(contrast(1.35f, 0), scale(1.1f, 1f, 0.85f, 0)));
                break;
            case 8: // 回忆: faded, lifted blacks
                apply(px, concat(saturation(0.5f), contrast(0.7f, 30)));
                break;
            case 9: // 优格: soft and warm
                apply(px, concat(contrast(0.9f, 20), scale(1.08f, 1.02f, 0.9f, 0)));
                break;
            case 10: // 流年: yellowed
                apply(px, concat(saturation(0.6f), scale(1f, 0.95f, 0.6f, 10)));
                break;
            case 11: // 发光: screen of the picture over its blur
                int[] b = blur(blur(px, w, h), w, h);
                for (int i = 0; i < px.length; i++) {
                    int c = px[i], d = b[i];
                    px[i] = Color.argb(Color.alpha(c), screen(Color.red(c), Color.red(d)),
                            screen(Color.green(c), Color.green(d)), screen(Color.blue(c), Color.blue(d)));
                }
                break;
            case 12: // 马赛克
                mosaic(px, w, h, Math.max(2, Math.max(w, h) / 32));
                break;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static float[] saturation(float s) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(s);
        return cm.getArray();
    }

    private static float[] scale(float r, float g, float b, float add) {
        return new float[]{r, 0, 0, 0, add, 0, g, 0, 0, add, 0, 0, b, 0, add, 0, 0, 0, 1, 0};
    }

    /** Scales around mid grey, then adds. */
    private static float[] contrast(float c, float add) {
        float t = 128 * (1 - c) + add;
        return scale(c, c, c, t);
    }

    /** a first, then b. */
    private static float[] concat(float[] a, float[] b) {
        ColorMatrix cm = new ColorMatrix(b);
        cm.preConcat(new ColorMatrix(a));
        return cm.getArray();
    }

    private static void apply(int[] px, float[] m) {
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c), a = Color.alpha(c);
            px[i] = Color.argb(a,
                    clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]),
                    clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]),
                    clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]));
        }
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    private static int screen(int a, int b) {
        return 255 - (255 - a) * (255 - b) / 255;
    }

    /** 3x3 box blur, edges clamped. */
    private static int[] blur(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int c = px[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += Color.alpha(c);
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                    }
                }
                out[y * w + x] = Color.argb(a / 9, r / 9, g / 9, b / 9);
            }
        }
        return out;
    }

    /** Each size x size block takes its average colour. */
    private static void mosaic(int[] px, int w, int h, int size) {
        for (int by = 0; by < h; by += size) {
            for (int bx = 0; bx < w; bx += size) {
                int ey = Math.min(h, by + size), ex = Math.min(w, bx + size);
                long a = 0, r = 0, g = 0, b = 0;
                int n = (ey - by) * (ex - bx);
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        int c = px[y * w + x];
                        a += Color.alpha(c);
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                    }
                }
                int avg = Color.argb((int) (a / n), (int) (r / n), (int) (g / n), (int) (b / n));
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        px[y * w + x] = avg;
                    }
                }
            }
        }
    }
}
