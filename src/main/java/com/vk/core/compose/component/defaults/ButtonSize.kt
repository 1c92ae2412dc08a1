package com.vk.core.compose.component.defaults

/**
 * Button heights, paddings and text sizes.
 */
enum class ButtonSize {
    Small, Medium, Large,
}
