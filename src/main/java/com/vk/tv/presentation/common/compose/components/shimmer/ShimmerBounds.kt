/*
 * Converts a layout node's coordinates into a rectangle in root space by adding its measured width
 * and height to its position in the root.
 */
package com.vk.tv.presentation.common.compose.components.shimmer

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

internal fun LayoutCoordinates.toBoundsInRoot(): Rect {
    val position = positionInRoot()
    return Rect(
        left = position.x,
        top = position.y,
        right = position.x + size.width,
        bottom = position.y + size.height,
    )
}
