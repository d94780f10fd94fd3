/*
 * Lists filters with a thumbnail and title, the first one preselected; only the selected row shows
 * the iv_item2 marker.
 */
package com.renvoro.photo.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvoro.photo.R;

import java.util.List;

public class FilterAdapter extends BaseCheckPositionAdapter<FilterModel, BaseViewHolder> {

    public FilterAdapter(List<FilterModel> list) {
        super(R.layout.item_filter, list);
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FilterModel material) {
        baseViewHolder.setImageResource(R.id.iv_item1, material.getIcon());
        baseViewHolder.setText(R.id.tv_item, material.getTitle());
        // setVisible switches between visible and invisible, so a hidden marker still takes its
        // space and rows keep the same size.
        baseViewHolder.setVisible(R.id.iv_item2, baseCheckPosition == getItemPosition(material));
    }
}
