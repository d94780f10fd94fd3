/*
 * Lists VideoModel.getVideos() entries and loads each cover into the row's iv image with Glide,
 * which fetches asynchronously and ties the request to the adapter's context.
 */
package com.renvoro.photo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvoro.photo.R;
import com.renvoro.photo.entity.VideoModel;

public class spAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    public spAdapter() {
        super(R.layout.item_sp, VideoModel.getVideos());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoModel videoModel) {
        Glide.with(getContext()).load(videoModel.cover).into((ImageView) baseViewHolder.getView(R.id.iv));

    }
}
