package com.vk.core.compose.component.defaults

/**
 * How a counter is filled: in its appearance's colour (primary), on a contrast background, or
 * with a tertiary background that is not clipped.
 */
enum class CounterMode {
    Primary,
    Contrast,
    Tertiary,
}
