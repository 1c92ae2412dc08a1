/*
 * Computes a layout size from Compose constraints. If either axis is fixed, it uses the constraint
 * maximums for both axes. Otherwise it raises each constraint minimum to the caller's floor.
 */
package com.vk.core.compose.utils.ext

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

fun constrainSize(
    constraints: Constraints,
    minWidth: Int = 0,
    minHeight: Int = 0,
): IntSize {
    val hasBoundedWidth = constraints.hasBoundedWidth
    val hasFixedWidth = hasBoundedWidth && constraints.hasFixedWidth
    val hasBoundedHeight = constraints.hasBoundedHeight
    val hasFixedHeight = hasBoundedHeight && constraints.hasFixedHeight
    // A fixed axis on either side switches both axes to the maxima. For example, with an unbounded
    // width, a constraint minWidth of 10 and a caller minWidth of 20, the width becomes 20.
    val maxWidth = if (hasFixedWidth || hasFixedHeight) {
        constraints.maxWidth
    } else {
        constraints.minWidth.coerceAtLeast(minWidth)
    }
    val maxHeight = if (hasFixedWidth || hasFixedHeight) {
        constraints.maxHeight
    } else {
        constraints.minHeight.coerceAtLeast(minHeight)
    }
    return IntSize(
        maxWidth,
        maxHeight
    )
}
