package featuretoggle

import com.vk.toggle.FeatureToggles

/**
 * Helpers over feature toggles.
 */
object FeatureToggleUtils {

    fun isEnabled(toggle: FeatureToggles.Toggle): Boolean = toggle.isEnabled()
}
