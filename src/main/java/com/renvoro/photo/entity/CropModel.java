/*
 * Describes crop presets: each pairs a normal and a selected icon resource with an X:Y aspect pair
 * and the ratio computed from it. getModel fills one shared static list with five presets on first
 * use and returns that same list to every caller.
 */
package com.renvoro.photo.entity;

import com.renvoro.photo.R;

import java.util.ArrayList;

public class CropModel {
    private final int icon;
    private final int iconSelect;
    private final float ratio;
    private final int aspectRatioX;
    private final int aspectRatioY;
    private static final ArrayList<CropModel> model = new ArrayList<>();

    public CropModel(int icon, int iconSelect, int ratioX, int ratioY) {
        this.icon = icon;
        this.iconSelect = iconSelect;
        this.aspectRatioX = ratioX;
        this.aspectRatioY = ratioY;

        // The float cast forces real division: 4 and 3 give 1.333 rather than integer 1, and 9 and
        // 16 give 0.5625.
        this.ratio = ratioX / (float) ratioY;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconSelect() {
        return iconSelect;
    }

    public float getRatio() {
        return ratio;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }

    public static ArrayList<CropModel> getModel(){
        // Fills only while empty, so later calls reuse the five entries; the first entry's -1 and
        // 1 yield a ratio of -1.0.
        if (model.isEmpty()) {
            model.add(new CropModel(R.mipmap.ic_crop01, R.mipmap.ic_crop01_select, -1, 1));
            model.add(new CropModel(R.mipmap.ic_crop02, R.mipmap.ic_crop02_select, 1, 1));
            model.add(new CropModel(R.mipmap.ic_crop03, R.mipmap.ic_crop03_select, 4, 3));
            model.add(new CropModel(R.mipmap.ic_crop04, R.mipmap.ic_crop04_select, 9, 16));
            model.add(new CropModel(R.mipmap.ic_crop05, R.mipmap.ic_crop05_select, 3, 4));
        }
        return model;
    }
}
