package com.vk.core.compose.image.badge

/**
 * The corner of the product image that a badge sits at.
 */
enum class BadgeAlignment {
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight,
}
