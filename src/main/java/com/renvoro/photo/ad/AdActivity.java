/*
 * Base activity that asks the AdManager singleton for video, dialog and banner ads and reacts to
 * ad-close events over EventBus, registering in onCreate and unregistering in onDestroy. Each
 * request first checks AdConfig.adDisable. A disabled video request calls adCloseCallBack at once,
 * so subclasses get the same callback whether or not an ad played. The static curVideoClass
 * records which class asked for the last video, so that when an ADCloseEvent reaches every
 * registered subscriber, only an instance of that class runs its callback.
 */
package com.renvoro.photo.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.renvoro.photo.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {

      protected boolean isShowDialog = false;
    /**
     * Static, so it is shared by all subclasses: the first loadDialogAd call in the process is
     * skipped and clears it.
     */
    private static boolean isFirstDialog = true;

    /**
     * Class name of the last activity or fragment that requested a video ad; AdFragment writes and
     * reads it too, and a matching adClose clears it.
     */
    public static String curVideoClass = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 播放视频广告
     */
   public void showVideoAd() {
        showVideoAd1();
    }

    /**
     * 播放视频广告
     */
    protected  void showVideoAd1() {
        if (AdConfig.adDisable) {
            adCloseCallBack();
            return;
        }
        curVideoClass = getClass().getName();
        // Outside VACATION_WORKING the manager's showVideoAd is used; in normal mode it is
        // showVideoAd1.
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            AdManager.getInstance().setActivity(this).showVideoAd();
        } else {
            AdManager.getInstance().setActivity(this).showVideoAd1();
        }
    }

    /**
     * 加载弹窗广告
     */
    private void loadDialogAd() {
        // isFirstDialog is cleared even when ads are disabled, so the one-time skip is used up
        // either way.
        if (AdConfig.adDisable || isFirstDialog) {
            isFirstDialog = false;
            return;
        }

        isShowDialog = true;
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }
protected void  loadVacationDialog(){
    // Unlike loadDialogAd, this loads a dialog only outside VACATION_WORKING; in normal mode it
    // returns without setting isShowDialog.
    if (AdConfig.adDisable||AdConfig.vacation==AdConfig.VACATION_WORKING){
        return;
    }
    isShowDialog = true;
    AdManager.getInstance().setActivity(this).loadDialogAdNew();
}

    /**
     * 展示banner广告，底部展示，小尺寸
     *
     * @param container banner广告容器
     */
    private void showBannerAd(android.view.ViewGroup container) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerBottom(container);
    }
 /**
     *  banner广告，底部展示，中尺寸
     *
     * @param container banner广告容器
     */
    private void showMidBannerAd(ViewGroup container) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerMiddle(container);
    }

    /**
     * banner+弹窗
     */
    private void showSecondPageAd_BigBanner(ViewGroup container) {
            loadVacationDialog();

        showMidBannerAd(container);
    }

    /**
     * banner+弹窗
     */
    protected void showSecondPage_SmallBanner(ViewGroup container) {
        loadVacationDialog();
        showBannerAd(container);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
 // If two instances of the same class are registered, the first to receive the event nulls
 // curVideoClass, so the second no longer matches and only one callback runs.
 if (getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
                adCloseCallBack();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        // Only the flag is reset; no other action follows a dialog close.
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

    /**
     * Subclass hook: it runs on the main thread after this class's video ad closes, or directly
     * from showVideoAd1 when ads are disabled. It is empty by default.
     */
    protected void adCloseCallBack() {

    }
}
