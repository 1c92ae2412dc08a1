package com.vk.core.compose.component.defaults

/**
 * The colour family of a badge.
 */
enum class BadgeAppearance {
    Accent, Contrast, Negative, Neutral, Positive,
}
