package com.vk.toggle.data

import com.vk.toggle.FeatureToggles

/**
 * One feature's value, parsed: the toggle's raw value goes through the parser when the toggle is
 * on. A toggle that is off, has no value, or whose value the parser rejects gives null.
 */
class ConfigValue<T>(
    val key: FeatureToggles.ToggleKey,
    private val parser: (String) -> T?,
) {
    fun get(): T? {
        val toggle = FeatureToggles.getToggle(key) ?: return null
        if (!toggle.isEnabled()) return null
        val value = toggle.getValue() ?: return null
        return parser(value)
    }
}
