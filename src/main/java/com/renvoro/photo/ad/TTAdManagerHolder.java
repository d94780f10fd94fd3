/*
 * Static access to the ad SDK: init starts it with the application context and AdConfig's app id
 * and reports through the callback, and get returns the SDK manager that AdManager builds its
 * loaders from.
 */
package com.renvoro.photo.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renvoro.photo.App;

/**
 * 广告SDK初始化，app id 来自 AdConfig
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .build(), callback);
    }
}
