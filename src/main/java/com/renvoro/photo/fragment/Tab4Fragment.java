/*
 * Fragment with a top bar and a list; init sets only the top bar title.
 */
package com.renvoro.photo.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvoro.photo.R;
import com.renvoro.photo.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Fragment extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void init() {
        topbar.setTitle("语录");
    }


    /**
     * Closing an ad on this tab triggers no follow-up action.
     */
    @Override
    protected void fragmentAdClose() {

    }

}
