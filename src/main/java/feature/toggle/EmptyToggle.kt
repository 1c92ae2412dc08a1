/*
 * A disabled, valueless toggle whose companion acts as a toggle change detector.
 */
package feature.toggle

import com.vk.toggle.FeatureToggles

/**
 * Пустой toggle.
 */
class EmptyToggle protected constructor() : FeatureToggles.Toggle("", false, null) {
    companion object : ToggleChangeDetector(FeatureToggles.manager)
}
