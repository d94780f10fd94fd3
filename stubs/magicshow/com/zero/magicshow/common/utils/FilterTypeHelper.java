// Stands in for the MagicShow camera library's filter helper: a placeholder thumb and a name for each filter.
package com.zero.magicshow.common.utils;

import com.zero.magicshow.R;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Maps each filter kind to a thumbnail resource and a display name; any kind not listed, NONE
 * included, gets the default pair.
 */
public class FilterTypeHelper {

    public static int FilterType2Thumb(MagicFilterType type) {
        switch (type) {
            case WARM:
                return R.mipmap.filter_thumb_warm;
            case COOL:
                return R.mipmap.filter_thumb_cool;
            case SEPIA:
                return R.mipmap.filter_thumb_sepia;
            case GRAY:
                return R.mipmap.filter_thumb_gray;
            default:
                return R.mipmap.filter_thumb_none;
        }
    }

    public static String FilterType2Name(MagicFilterType type) {
        switch (type) {
            case WARM:
                return "暖阳";
            case COOL:
                return "清凉";
            case SEPIA:
                return "怀旧";
            case GRAY:
                return "黑白";
            default:
                return "原图";
        }
    }
}
