// Stands in for Umeng's statistics SDK (com.umeng.umsdk:common): see UMConfigure.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL}

    public static void setPageCollectionMode(PageMode mode) {
    }
}
