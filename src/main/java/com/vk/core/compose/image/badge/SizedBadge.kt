/*
 * Declares a badge style that reports its content size and derives its corner offset from it,
 * placing the badge near 85% of the avatar size.
 */
package com.vk.core.compose.image.badge

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

interface SizedBadge : BadgeStyle {

    fun getContentSize(size: Dp): DpSize

    override fun squareCornerOffset(size: Dp): DpOffset {
        // The outward push grows in three tiers: 1.dp below 36, 2.dp below 80, otherwise 3.dp.
        val delta = when {
            size < 36.dp -> 1.dp
            size < 80.dp -> 2.dp
            else -> 3.dp
        }
        val contentSize = getContentSize(size)
        // Offset from the avatar center to the point at 85% of its size, pushed outward by delta
        val straightOffset = size * 0.85f - contentSize.width / 2f + delta + contentSize.width / 2f - size / 2f
        val roundOffset = size * 0.85f - contentSize.height / 2f + delta + contentSize.height / 2f - size / 2f

        // The sign of each axis is flipped by the alignment flags.
        return DpOffset(
            x = if (alignment.isLeft) -roundOffset else roundOffset,
            y = if (alignment.isTop) -straightOffset else straightOffset,
        )
    }
}
