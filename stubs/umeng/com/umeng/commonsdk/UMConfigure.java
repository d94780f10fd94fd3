// Stands in for Umeng's statistics SDK (com.umeng.umsdk:common). The served library's classes carry
// no stack map frames, which the JVM's verifier rejects, and its init reports to the maker's
// servers; this plain stand-in takes the calls and reports nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String key, String channelName) {
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
    }
}
