/*
 * Shows the drawable ids from ThisUtils.gettype() in the item_type layout, one image per row in
 * the iv view, with no selection state.
 */
package com.renvoro.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvoro.photo.R;
import com.renvoro.photo.util.ThisUtils;

public class TypeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public TypeAdapter() {
        super(R.layout.item_type, ThisUtils.gettype());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer integer) {
        baseViewHolder.setImageResource(R.id.iv,integer);
    }
}
