package com.vk.core.compose.component.defaults

/**
 * How round the corners of a product image are; ProductImageDefaults.imageShape turns it into a
 * radius for the image size.
 */
enum class ProductImageRadius {
    Small,
    Medium,
    Large,
}
