/*
 * Keeps one shared ad loader, built on each call from the SDK manager for the activity last given
 * to setActivity, and tells waiting screens by EventBus when a video or dialog ad is over. Static
 * counters in AdConfig cap the ads: showVideoCount against rewardAmount, and showDialogAdCount
 * against dialogAdAmount. Once a cap is reached, the show method posts its close event at once, so
 * the caller goes on without an ad. The full-screen path holds at most one preloaded ad in
 * fullVideoAd. loadFullVideoAd(false) fills it, and showVideoAd either uses it up or loads one
 * with showNow true. Banners only fill the given container and post no event.
 */
package com.renvoro.photo.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads and shows the video, dialog and banner ads. A video ad that closes, fails to load or is
 * over rewardAmount posts ADCloseEvent once; a dialog ad does the same with ADDialogCloseEvent.
 */
public class AdManager {

    private static AdManager instance;

    /**
     * Read by every load and show call at the moment it is made, so setActivity has to come first.
     */
    private Activity activity;

    /**
     * Full-screen video loaded ahead by loadFullVideoAd(false), shown by the next showVideoAd.
     */
    private TTFullScreenVideoAd fullVideoAd;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Returns this so calls can be chained, e.g. getInstance().setActivity(a).showVideoAd().
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    private TTAdNative createAdNative() {
        return TTAdManagerHolder.get().createAdNative(activity);
    }

    /**
     * 激励视频
     */
    public void showVideoAd1() {
        // The count rises when an ad loads, not when it closes. With rewardAmount 3, the third
        // loaded ad makes the count 3, and the fourth call posts ADCloseEvent without loading
        // anything.
        if (AdConfig.showVideoCount >= AdConfig.rewardAmount) {
            EventBus.getDefault().post(new ADCloseEvent());
            return;
        }
        // Captures the activity now, so a setActivity call made while the load is pending does not
        // change where this ad is shown.
        Activity act = activity;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getVideoCodeId())
                .build();
        createAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, message);
                // A failed load posts the same event as a closed ad, so the waiting screen carries
                // on either way.
                EventBus.getDefault().post(new ADCloseEvent());
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdConfig.showVideoCount++;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        EventBus.getDefault().post(new ADCloseEvent());
                    }
                });
                ad.showRewardVideoAd(act);
            }
        });
    }

    /**
     * 全屏视频（休假模式）
     */
    public void showVideoAd() {
        if (AdConfig.showVideoCount >= AdConfig.rewardAmount) {
            EventBus.getDefault().post(new ADCloseEvent());
            return;
        }
        // Uses the preloaded ad if there is one; otherwise it loads a new ad and shows it as soon
        // as it arrives.
        if (fullVideoAd != null) {
            showFullVideoAd(activity);
        } else {
            loadFullVideoAd(true);
        }
    }

    /**
     * 加载全屏视频
     *
     * @param showNow false only loads it ahead: no screen waits for it, so a failure posts nothing
     */
    public void loadFullVideoAd(boolean showNow) {
        Activity act = activity;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getVideoCodeId())
                .build();
        createAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, message);
                if (showNow) {
                    EventBus.getDefault().post(new ADCloseEvent());
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Stored even when showNow is true, because showFullVideoAd reads the ad from this
                // field rather than from a parameter.
                fullVideoAd = ad;
                if (showNow) {
                    showFullVideoAd(act);
                }
            }
        });
    }

    private void showFullVideoAd(Activity act) {
        TTFullScreenVideoAd ad = fullVideoAd;
        // Cleared before showing, so the next showVideoAd loads a fresh ad instead of showing this
        // one again.
        fullVideoAd = null;
        // Counted here rather than at load, so a preloaded ad that is never shown does not use up
        // the amount.
        AdConfig.showVideoCount++;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClose() {
                EventBus.getDefault().post(new ADCloseEvent());
            }
        });
        ad.showFullScreenVideoAd(act);
    }

    /**
     * 弹窗广告
     */
    public void loadDialogAdNew() {
        if (AdConfig.showDialogAdCount >= AdConfig.dialogAdAmount) {
            EventBus.getDefault().post(new ADDialogCloseEvent());
            return;
        }
        Activity act = activity;
        // A square slot at four fifths of the screen width in dp; e.g. a 360 dp wide screen gives
        // 288 x 288.
        float width = UIUtils.getScreenWidthDp(act) * 4f / 5f;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getDialogCodeId())
                .setExpressViewAcceptedSize(width, width)
                .build();
        createAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, message);
                EventBus.getDefault().post(new ADDialogCloseEvent());
            }

            @Override
            public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                AdConfig.showDialogAdCount++;
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        EventBus.getDefault().post(new ADDialogCloseEvent());
                    }
                });
                ad.showInteractionExpressAd(act);
            }
        });
    }

    /**
     * banner，底部小尺寸 600x90
     */
    public void showBannerBottom(ViewGroup container) {
        // 90/600 = 0.15 of the width; on a 360 dp screen the slot is 360 x 54.
        loadBanner(container, AdConfig.getBannerCodeId(), 90f / 600f);
    }

    /**
     * banner，中尺寸 600x150
     */
    public void showBannerMiddle(ViewGroup container) {
        // 150/600 = 0.25 of the width; on a 360 dp screen the slot is 360 x 90.
        loadBanner(container, AdConfig.getBannerCodeId_600x150(), 150f / 600f);
    }

    /**
     * The container stays empty when no banner loads.
     */
    private void loadBanner(ViewGroup container, String codeId, float ratio) {
        float width = UIUtils.getScreenWidthDp(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(width, width * ratio)
                .build();
        createAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only logged: no caller waits on a banner, so no event is posted.
                Log.d(AdConfig.AD_LOG_TAG, message);
            }

            @Override
            public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                // Old children are removed first, so calling again replaces the banner instead of
                // stacking a second one.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
            }
        });
    }
}
