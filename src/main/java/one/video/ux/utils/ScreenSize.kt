package one.video.ux.utils

import android.content.res.Configuration

/** The screen size classes of Configuration.screenLayout, in increasing size ([value]). */
enum class ScreenSize(val value: Int) {
    UNDEFINED(Configuration.SCREENLAYOUT_SIZE_UNDEFINED),
    SMALL(Configuration.SCREENLAYOUT_SIZE_SMALL),
    NORMAL(Configuration.SCREENLAYOUT_SIZE_NORMAL),
    LARGE(Configuration.SCREENLAYOUT_SIZE_LARGE),
    XLARGE(Configuration.SCREENLAYOUT_SIZE_XLARGE);

    companion object {
        /** The size class of a screenLayout already masked with SCREENLAYOUT_SIZE_MASK; UNDEFINED for any other value. */
        @JvmStatic
        fun fromScreenLayout(screenLayout: Int): ScreenSize = entries.firstOrNull { it.value == screenLayout } ?: UNDEFINED
    }
}
