/*
 * Adds three progress shapes to a wrapped DrawScope and passes every standard drawing call through
 * to it. The drawCircle overload here takes a size and a corner radius. Because of that, the plain
 * drawCircle calls inside drawTrackLines and drawSegment resolve to DrawScope's circle, not to
 * this rounded rectangle. Both circle helpers paint the larger shape first and the inner circle
 * last, on top of it. With radius 10 and borderWidth 2, the inner circle has radius 8 and leaves a
 * 2-wide outer band visible.
 */
package com.vk.tv.presentation.common.compose.components.progress

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill

/**
 * DrawScope wrapper for Canvas operations.
 */
@JvmInline
value class TvProgressDrawScopeImpl(private val drawScope: DrawScope) : DrawScope by drawScope, TvProgressDrawScope {
    /**
     * Draw a filled rounded rectangle.
     */
    override fun drawCircle(
        color: Color,
        topLeft: Offset,
        size: Size,
        cornerRadius: Float,
    ) {
        // Equal x and y radii give all four corners the same circular rounding.
        drawRoundRect(
            color = color,
            topLeft = topLeft,
            size = size,
            cornerRadius = CornerRadius(cornerRadius, cornerRadius),
            style = Fill,
        )
    }

    /**
     * Draw a bordered circle.
     */
    override fun drawTrackLines(
        color: Color,
        borderColor: Color,
        center: Offset,
        radius: Float,
        borderWidth: Float,
    ) {
        // Outer circle (border)
        drawCircle(
            color = borderColor,
            radius = radius,
            center = center,
        )

        // Inner circle
        drawCircle(
            color = color,
            radius = radius - borderWidth,
            center = center,
        )
    }

    /**
     * Draw a circle with a radial shadow.
     */
    override fun drawSegment(
        color: Color,
        shadowColor: Color,
        center: Offset,
        radius: Float,
        borderWidth: Float,
    ) {
        // Shadow, shifted down and to the left
        val shadowOffset = Offset(-borderWidth * 0.2f, 0.2f * borderWidth)
        // With borderWidth 10, the shadow circle sits at center plus (-2, 2), left and down
        // because y grows downward. Its gradient fades from shadowColor at the unshifted center to
        // transparent at radius.
        drawCircle(
            brush = Brush.radialGradient(
                0f to shadowColor,
                1f to Color.Transparent,
                center = center,
                radius = radius,
            ),
            radius = radius,
            center = center + shadowOffset,
        )

        // Inner circle
        drawCircle(
            color = color,
            radius = radius - borderWidth,
            center = center,
        )
    }
}
