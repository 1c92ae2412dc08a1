package com.vk.core.compose.component.defaults

/**
 * The colour family of a counter.
 */
enum class CounterAppearance {
    Accent, Contrast, Negative, Neutral, Positive,
}
