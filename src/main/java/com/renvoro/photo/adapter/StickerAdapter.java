/*
 * Shows the drawable ids from ThisUtils.getSticker() as images in iv_item; the caller chooses the
 * row layout, which must contain that view.
 */
package com.renvoro.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvoro.photo.R;
import com.renvoro.photo.util.ThisUtils;

public class StickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public StickerAdapter(int layoutResId) {
        super(layoutResId, ThisUtils.getSticker());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer integer) {
        baseViewHolder.setImageResource(R.id.iv_item,integer);
    }
}
