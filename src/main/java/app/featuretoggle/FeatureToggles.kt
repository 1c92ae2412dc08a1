/*
 * Treats a missing toggle as disabled; otherwise it defers to the toggle's own state.
 */
package app.featuretoggle

import com.vk.toggle.FeatureToggles.Toggle

object FeatureToggles {
    fun isEnabled(
        toggle: Toggle?
    ): Boolean {
        return toggle != null && toggle.isEnabled()
    }
}
