// Stands in for Umeng's statistics SDK (com.umeng.umsdk:common): see UMConfigure.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL}

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
