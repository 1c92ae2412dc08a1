package com.vk.core.compose.component.defaults

/**
 * The colour family of a button.
 */
enum class ButtonAppearance {
    Accent, Positive, Negative, Neutral, Overlay,
}
