// Stands in for the MagicShow camera library's constants: the filters the camera offers.
package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class Constants {

    public static final MagicFilterType[] FILTER_TYPES = {
            MagicFilterType.NONE,
            MagicFilterType.WARM,
            MagicFilterType.COOL,
            MagicFilterType.SEPIA,
            MagicFilterType.GRAY
    };
}
