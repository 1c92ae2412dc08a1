package com.vk.core.compose.component.defaults

/**
 * Specifies the border radius for an image composable.
 */
enum class ImageBorderRadius {
    /**
     * Ordinals follow declaration order, so reordering changes any ordinal-based comparison or
     * stored value.
     */
    Small, Medium, Large;
}
