/*
 * Lists MagicFilterType values, taking each row's thumbnail and name from FilterTypeHelper and
 * marking the selected row.
 */
package com.renvoro.photo.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvoro.photo.R;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.List;

public class FilterAdapter_xj extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {

    /**
     * The selection is not set here, so it stays at the default 0 and the first filter starts
     * selected.
     */
    public FilterAdapter_xj(List<MagicFilterType> list) {
        super(R.layout.item_filter_xj, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MagicFilterType material) {
        baseViewHolder.setImageResource(R.id.qiv2_item, FilterTypeHelper.FilterType2Thumb(material));
        baseViewHolder.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(material));
        // setGone removes the marker from layout on every unselected row rather than leaving blank
        // space.
        baseViewHolder.setGone(R.id.iv_item, baseCheckPosition != getItemPosition(material));
    }
}
