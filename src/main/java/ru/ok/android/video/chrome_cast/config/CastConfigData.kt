package ru.ok.android.video.chrome_cast.config

/**
 * What the app sets for its cast screens through CastConfig.init: the expanded controls' theme,
 * the route button's drawable and its tint (null keeps the cast framework's own), and whether the
 * expanded controls screen is used.
 */
interface CastConfigData {

    fun getExpandedControlsCastThemeId(): Int?

    fun getExpandedControlsCastDrawableResId(): Int?

    fun getExpandedControlsCastDrawableTintResId(): Int?

    fun isExpandedControlsActivityEnabled(): Boolean
}
