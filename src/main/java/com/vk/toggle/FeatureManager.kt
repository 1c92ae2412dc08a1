package com.vk.toggle

import com.vk.toggle.internal.ToggleManager

/**
 * The app's feature toggles ([FeatureToggles]) as the newer menu reads them.
 */
object FeatureManager {
    val toggles: ToggleManager
        get() = FeatureToggles
}
