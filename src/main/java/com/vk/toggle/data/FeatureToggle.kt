package com.vk.toggle.data

import com.vk.toggle.FeatureToggles

/**
 * A feature toggle together with the parser of its raw value. [value] is parsed once, on first
 * read; it is null while the toggle is disabled or has no value.
 */
class FeatureToggle<T>(
    private val toggle: FeatureToggles.Toggle,
    private val parser: (String) -> T,
) {

    val value: T? by lazy {
        toggle.getValue()?.takeIf { toggle.isEnabled() }?.let(parser)
    }
}
