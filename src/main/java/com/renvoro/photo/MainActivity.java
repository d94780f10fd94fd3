/*
 * Main screen that hosts a home page and a settings page in a pager with swiping turned off, so
 * only the bottom tabs change pages. The base activity's init hook plays a fade transition, builds
 * the pages and, unless ads are disabled, preloads a full-screen video ad and shows a small
 * banner. The capture button first asks for storage and camera permission, then shows a video ad.
 * When the base class reports that an ad has closed, the camera screen is opened.
 */
package com.renvoro.photo;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvoro.photo.activty.CameraActivity;
import com.renvoro.photo.ad.AdActivity;
import com.renvoro.photo.ad.AdConfig;
import com.renvoro.photo.ad.AdManager;
import com.renvoro.photo.base.BaseFragment;
import com.renvoro.photo.fragment.HomeFrament;
import com.renvoro.photo.fragment.SettingFragment;
import com.renvoro.photo.util.MyPermissionsUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.qibpz)
    QMUIAlphaImageButton qibpz;
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.qib2)
    QMUIAlphaImageButton qib2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;
    private ArrayList<BaseFragment> mPages;
    private int type = -1;

    private Map<String, Boolean> dialogMap = new HashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initPages();
        showDialogAd();
    }

    private void showDialogAd() {
        if (AdConfig.adDisable) return;
        //加载全屏视频
        AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        showSecondPage_SmallBanner(bannerView);
    }


    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new HomeFrament());
        mPages.add(new SettingFragment());
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // The tab order here must match onClick: index 0 is the home tab and index 1 is the
        // settings tab.
        viewPager.setSwipeable(false);
    }


    @OnClick({R.id.qib1, R.id.tv1,R.id.qib2, R.id.tv2,R.id.qibpz})
    public void onClick(View view) {
        // A tab's icon and label share one case, so tapping either one selects the tab. Each case
        // also resets the other tab's icon and text color, so only one tab looks selected.
        switch (view.getId()) {
            case R.id.qib1:
            case R.id.tv1:
                qib1.setImageResource(R.mipmap.tab1_sel);
                tv1.setTextColor(Color.parseColor("#FFFF0064"));
                qib2.setImageResource(R.mipmap.tab2_nor);
                tv2.setTextColor(Color.parseColor("#FFAAAAAA"));

                // Passing false switches pages without the scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.qib2:
            case R.id.tv2:

                qib1.setImageResource(R.mipmap.tab1_nor);
                tv1.setTextColor(Color.parseColor("#FFAAAAAA"));
                qib2.setImageResource(R.mipmap.tab2_sel);
                tv2.setTextColor(Color.parseColor("#FFFF0064"));

                viewPager.setCurrentItem(1, false);
                break;
            case R.id.qibpz:
                // When the helper reports that the permissions are held, type is set to 1 and the
                // video ad is shown. The camera itself is opened later, from adCloseCallBack.
                MyPermissionsUtils.requestPermissionsTurn(activity, new MyPermissionsUtils.HavePermissionListener() {
                    @Override
                    public void havePermission() {
                        type = 1;
                        showVideoAd();
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA");
                break;
        }
    }


    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Posting to the view's queue defers startActivity to a later pass of the main thread's
        // message loop, after this callback and the base class's handling have returned.
        tv2.post(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(activity, CameraActivity.class));
            }
        });

    }

    /**
     * Returns the same prebuilt fragment instances instead of creating new ones; the page count is
     * the list size, which is two here.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
