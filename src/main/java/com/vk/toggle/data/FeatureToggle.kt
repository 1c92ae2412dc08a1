package com.vk.toggle.data

import com.vk.toggle.FeatureToggles

/**
 * A toggle whose raw value is turned into a typed config by the parser. The value is null while
 * the toggle is off or has no value, and when the parser gives null; it is read on every access.
 * The toggle is looked up by its key, or given as it stands.
 */
class FeatureToggle<T> private constructor(
    private val source: () -> FeatureToggles.Toggle?,
    private val parser: (String) -> T?,
) {
    constructor(key: FeatureToggles.ToggleKey, parser: (String) -> T?) : this({ FeatureToggles.getToggle(key) }, parser)

    constructor(toggle: FeatureToggles.Toggle, parser: (String) -> T?) : this({ toggle }, parser)

    val value: T?
        get() {
            val toggle = source() ?: return null
            if (!toggle.isEnabled()) return null
            val raw = toggle.getValue() ?: return null
            return parser(raw)
        }
}
