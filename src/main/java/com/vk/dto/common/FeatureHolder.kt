/*
 * Holds feature flags; settings keeps both flags false until reload copies in the current
 * ToggleConfigs values.
 */
package com.vk.dto.common

import com.vk.toggle.ToggleConfigs

object FeatureHolder {
    class FeatureSettings (
        val isServerFixGridImage: Boolean = false,
        val isServerBaseOnly: Boolean = false
    )

    @JvmStatic
    var settings = FeatureSettings()

    fun reload() {
        /**
         * Builds a new object because the FeatureSettings fields are read-only.
         */
        settings = FeatureSettings(
            isServerFixGridImage = ToggleConfigs.isFixedServerImageSizeForceUpper,
            isServerBaseOnly = ToggleConfigs.isPhotoBaseOnly
        )
    }
}
