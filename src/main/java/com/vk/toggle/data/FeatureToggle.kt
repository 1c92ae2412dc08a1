package com.vk.toggle.data

import com.vk.toggle.FeatureToggles

/**
 * A toggle whose raw value is turned into a typed config by the parser. The value is null while
 * the toggle is off or has no value, and when the parser gives null; it is read on every access.
 */
class FeatureToggle<T>(
    private val key: FeatureToggles.ToggleKey,
    private val parser: (String) -> T?,
) {
    val value: T?
        get() {
            val toggle = FeatureToggles.getToggle(key) ?: return null
            if (!toggle.isEnabled()) return null
            val raw = toggle.getValue() ?: return null
            return parser(raw)
        }
}
