package com.vk.utils.vectordrawable.internal.element

/**
 * A vector drawable's clip-path: its name and its path data, both as written in the XML.
 */
data class ClipPathElement(
    val name: String?,
    val pathData: String?,
)
