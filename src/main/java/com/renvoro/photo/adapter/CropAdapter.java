/*
 * Shows the CropModel.getModel() entries with the first one selected, drawing the highlighted icon
 * for the selected item and the plain icon for every other.
 */
package com.renvoro.photo.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvoro.photo.R;
import com.renvoro.photo.entity.CropModel;

public class CropAdapter extends BaseCheckPositionAdapter<CropModel, BaseViewHolder> {

    public CropAdapter() {
        super(R.layout.item_crop, CropModel.getModel());
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CropModel cropModel) {
        // getItemPosition finds the item's index in the list, and each bind compares that index
        // with the stored selection.
        if (baseCheckPosition == getItemPosition(cropModel)) {
            baseViewHolder.setImageResource(R.id.iv_item, cropModel.getIconSelect());
        } else {
            baseViewHolder.setImageResource(R.id.iv_item, cropModel.getIcon());
        }
    }
}
