package com.vk.utils.vectordrawable.internal.element

/**
 * A vector drawable's group: its name and the transform applied to everything inside it.
 */
data class GroupElement(
    val name: String?,
    val pivotX: Float,
    val pivotY: Float,
    val rotation: Float,
    val scaleX: Float,
    val scaleY: Float,
    val translateX: Float,
    val translateY: Float,
)
