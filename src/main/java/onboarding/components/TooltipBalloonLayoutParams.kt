/*
 * Groups the inputs of a tooltip balloon popup placement, anchor bounds, window size, layout
 * direction and content size, with the computed offset.
 */
package onboarding.components

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

internal data class TooltipBalloonLayoutParams(
    val anchorBounds: IntRect,
    val windowSize: IntSize,
    val layoutDirection: LayoutDirection,
    val popupContentSize: IntSize,
    val calculatedPosition: IntOffset
)
