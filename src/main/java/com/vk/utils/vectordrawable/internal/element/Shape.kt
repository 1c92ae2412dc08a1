package com.vk.utils.vectordrawable.internal.element

/**
 * The root of a vector drawable: its name, viewport, alpha (0..255) and size.
 */
data class Shape(
    val name: String?,
    val viewportWidth: Float,
    val viewportHeight: Float,
    val alpha: Int,
    val width: Float,
    val height: Float,
)
