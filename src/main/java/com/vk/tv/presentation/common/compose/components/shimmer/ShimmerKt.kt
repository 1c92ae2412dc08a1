/*
 * Converts a laid-out node's window position and pixel size into a window-space Rect.
 */
package com.vk.tv.presentation.common.compose.components.shimmer

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

internal fun LayoutCoordinates.toRect(): Rect {
    val position =
        positionInWindow()
    // A node at window position (10, 20) sized 100 by 50 yields left 10, top 20, right 110, bottom
    // 70.
    return Rect(
        left = position.x,
        top = position.y,
        right = position.x + size.width.toFloat(),
        bottom = position.y + size.height.toFloat(),
    )
}
