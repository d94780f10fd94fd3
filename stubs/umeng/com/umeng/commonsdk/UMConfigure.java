// Stands in for Umeng's statistics SDK (com.umeng.umsdk:common). The served library's classes carry
// no stack map frames, which the JVM's verifier rejects, and its init reports to the maker's
// servers; this plain stand-in only keeps what the app hands it.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static boolean initialized;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
        initialized = true;
    }
}
