/*
 * Fragment counterpart of AdActivity: it registers with EventBus between onCreate and onDestroy,
 * requests video and dialog ads through AdManager on behalf of its host activity, and calls
 * fragmentAdClose when its video ad ends or ads are off. It shares AdActivity.curVideoClass, so a
 * close event goes to whichever activity or fragment class made the last video request.
 */
package com.renvoro.photo.ad;

import android.os.Bundle;

import com.renvoro.photo.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    /**
     * Private and per instance; unlike AdActivity, there is no first-dialog skip here.
     */
    private boolean isShowDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 播放视频广告
     */
    protected void showVideoAd() {
        showVideoAd1();
    }

    /**
     * 播放视频广告
     */
    protected void showVideoAd1() {
        if (AdConfig.adDisable) {
            fragmentAdClose();
            return;
        }
        // Writes the shared static in AdActivity, replacing any class recorded by an earlier
        // request.
        AdActivity.curVideoClass = getClass().getName();
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            // getActivity() is read at call time and returns null when the fragment is not
            // attached, so requests belong between attach and detach.
            AdManager.getInstance().setActivity(getActivity()).showVideoAd();
        } else {
            AdManager.getInstance().setActivity(getActivity()).showVideoAd1();
        }
    }

    /**
     * 加载弹窗广告
     */
    private void loadDialogAd() {
        if (AdConfig.adDisable) {
            return;
        }

        isShowDialog = true;
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }

    protected void loadVacationDialog() {
        if (AdConfig.adDisable || AdConfig.vacation == AdConfig.VACATION_WORKING) {
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // Matched by class name, so an activity and a fragment never collide, but two instances of
        // this class compete, and the first to receive the event wins.
        if (getClass().getName().equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null;

                  fragmentAdClose();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

    /**
     * Subclass hook, empty by default; it runs on the main thread after the video ad closes, or
     * directly from showVideoAd1 when ads are disabled.
     */
    protected void fragmentAdClose() {
    }
}
