package com.vk.core.compose.component.defaults

/**
 * How far an icon button's ripple reaches: Bounded to half the larger side of the button,
 * Unbounded to the whole of it.
 */
enum class IconButtonRippleType {
    Bounded,
    Unbounded,
}
