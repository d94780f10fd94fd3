/*
 * Shows a fixed about screen. It has a top bar with a title and a back button that closes the
 * activity, and a version label.
 */
package com.renvoro.photo.activty;

import android.widget.TextView;

import butterknife.BindView;

import com.renvoro.photo.R;
import com.renvoro.photo.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;
    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(
                view -> finish());
        // The version is a literal string here, not read from the build configuration.
        version.setText("V1.1");
    }
}
