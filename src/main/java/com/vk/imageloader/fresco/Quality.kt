package com.vk.imageloader.fresco

/**
 * How good the image picked for a view is: the one that suits its size, or the lowest at hand.
 */
enum class Quality {
    LOWEST,
    SUITABLE,
}
