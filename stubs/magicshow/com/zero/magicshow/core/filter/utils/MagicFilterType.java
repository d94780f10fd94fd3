// Stands in for the filter kinds of the MagicShow camera library (its GL filters are not part of this build).
package com.zero.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE,
    WARM,
    COOL,
    SEPIA,
    GRAY
}
