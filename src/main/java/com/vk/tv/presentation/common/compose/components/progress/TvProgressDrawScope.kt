package com.vk.tv.presentation.common.compose.components.progress

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * The method names do not match the shapes, so rely on each method's doc. drawCircle overloads
 * DrawScope's own drawCircle and is told apart by its topLeft, size and cornerRadius parameters.
 */
interface TvProgressDrawScope : DrawScope {
    /** Filled rounded rectangle with equal corner radii. */
    fun drawCircle(
        color: Color,
        topLeft: Offset,
        size: Size,
        cornerRadius: Float,
    )

    /** Circle of [color] inside a ring of [borderColor] that is [borderWidth] wide. */
    fun drawTrackLines(
        color: Color,
        borderColor: Color,
        center: Offset,
        radius: Float,
        borderWidth: Float,
    )

    /** Circle of [color] over a shifted radial shadow of [shadowColor]. */
    fun drawSegment(
        color: Color,
        shadowColor: Color,
        center: Offset,
        radius: Float,
        borderWidth: Float,
    )
}
