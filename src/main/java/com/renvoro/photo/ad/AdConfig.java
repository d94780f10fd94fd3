/*
 * Process-wide ad settings held in mutable static fields: the ad-network app and slot ids with
 * getters and setters, an analytics app key, the vacation mode, a master off switch and some
 * counters. AdActivity and AdFragment read adDisable and vacation before every ad request. Slot
 * ids start empty and keep that value until a setter is called, which must happen before an ad is
 * requested for the new id to be used.
 */
package com.renvoro.photo.ad;

public class AdConfig {
    public static final String AD_LOG_TAG = "广告TAG";

    // 穿山甲广告Id -start
    //app id
    private static String AD_APP_ID = "1";

    //开屏广告id
    private static String SplashCodeId = "";

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    //视频广告id
    private static String VideoCodeId = "";

    //弹窗广告id
    private static String DialogCodeId = "";

    //bannerId
    private static String BannerCodeId = "";

    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }

    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        BannerCodeId_600x150 = bannerCodeId_600x150;
    }

    //banner广告id
    private static String BannerCodeId_600x150 = "";
    // 穿山甲广告Id -end

    // 友盟Id
    public static String UmengId = "YOUR_UMENG_APP_KEY";


    /**
     * Codes for vacation; the ad classes only compare against VACATION_WORKING, so OFF_WORK and
     * HOLIDAY lead to the same ad choices there.
     */
    public static final int VACATION_WORKING = 0;// 正常广告
    public static final int VACATION_OFF_WORK = 1;
    public static final int VACATION_HOLIDAY = 2;
    /**
     * Compared against VACATION_WORKING elsewhere, which means normal ads.
     */
    public static int vacation = VACATION_WORKING;// 0：正常广告
    /**
     * When true, every ad request in AdActivity and AdFragment returns early, and video requests
     * fire their close callback at once.
     */
    public static boolean adDisable = false;// 广告关闭总开关
    public static int dialogAdAmount = 6;
    public static int rewardAmount = 8;


    public static boolean isShowAd = true;
    public static int showVideoCount = 0;
    public static int showDialogAdCount = 0;

}
