/*
 * Holds the cast UI configuration for the whole process: init stores a CastConfigData and each
 * getter forwards to it. Before init the resource getters return null and the enabled check
 * returns true.
 */
package ru.ok.android.video.chrome_cast.config

object CastConfig {

    private var castConfigData: CastConfigData? = null

    fun init(castConfigData: CastConfigData) {
        this.castConfigData = castConfigData
    }

    fun getExpandedControlsCastThemeId() = castConfigData?.getExpandedControlsCastThemeId()

    fun getExpandedControlsCastDrawableResId() = castConfigData?.getExpandedControlsCastDrawableResId()

    fun getExpandedControlsCastDrawableTintResId() = castConfigData?.getExpandedControlsCastDrawableTintResId()

    fun isExpandedControlsActivityEnabled() = castConfigData?.isExpandedControlsActivityEnabled() ?: true
}
