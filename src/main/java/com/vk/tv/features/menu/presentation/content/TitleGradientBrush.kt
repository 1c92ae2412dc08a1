package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.vk.tv.domain.model.section.TvSectionTitleGradient
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * The section title's linear gradient over [size]: two or three stops, running through the center
 * at the gradient's angle (0° left to right, 90° bottom to top), its ends kept inside the bounds.
 */
internal fun titleGradientBrush(gradient: TvSectionTitleGradient, size: Size): Brush {
    val colors = listOfNotNull(Color(gradient.startColor), gradient.centerColor?.let { Color(it) }, Color(gradient.endColor))
    val centerX = size.width / 2f
    val centerY = size.height / 2f
    val radius = hypot(centerX, centerY)
    val angleRad = Math.toRadians(gradient.angle.toDouble())
    val dx = radius * cos(angleRad).toFloat()
    val dy = radius * sin(angleRad).toFloat()
    return Brush.linearGradient(
        colors = colors,
        start = Offset((centerX - dx).coerceIn(0f, size.width), (centerY + dy).coerceIn(0f, size.height)),
        end = Offset((centerX + dx).coerceIn(0f, size.width), (centerY - dy).coerceIn(0f, size.height)),
    )
}
