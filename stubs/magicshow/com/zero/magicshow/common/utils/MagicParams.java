// Stands in for the MagicShow camera library's shared parameters.
package com.zero.magicshow.common.utils;

import android.content.Context;

public class MagicParams {

    public static Context context;
}
