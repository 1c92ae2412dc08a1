/*
 * Pairs a painter with the tint to draw it in, defaulting to unspecified.
 */
package com.vk.core.compose.list.horizontal

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

data class TintedPainter(
    val painter: Painter,
    val tint: Color = Color.Unspecified
)
