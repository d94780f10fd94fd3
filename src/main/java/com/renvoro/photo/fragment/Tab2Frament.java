/*
 * Fragment that only titles its top bar; its ad-close hook does nothing.
 */
package com.renvoro.photo.fragment;

import butterknife.BindView;

import com.renvoro.photo.R;
import com.renvoro.photo.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void init() {
        topbar.setTitle("明星");
    }

    /**
     * Closing an ad on this tab triggers no follow-up action.
     */
    @Override
    protected void fragmentAdClose() {

    }

}
