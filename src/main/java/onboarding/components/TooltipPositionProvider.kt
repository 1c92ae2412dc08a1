/*
 * Computes where a tooltip balloon popup goes relative to its anchor, for six placements: top and
 * bottom, each at start, middle and end. Every positioner starts from the anchor's centre point.
 * It shifts the popup by the popup size and by half the scaled marker size from its marker style,
 * then returns the popup's top-left offset. Each calculation, with its inputs, is handed to the
 * onPositioned callback before the offset is returned, so callers can read the latest layout
 * values. Window size and layout direction go to the callback but do not change the offset.
 */
package onboarding.components

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import com.vk.onboarding.components.VkTooltip
import units.DensityUtils

/**
 * Being sealed, it can only be implemented within this module and package, which lets callers
 * match on the concrete positioner exhaustively.
 */
sealed interface TooltipPositionProvider : PopupPositionProvider {

    /**
     * Positions the tooltip at the top start of [anchorBounds].
     * Calls [onPositioned] whenever a calculation is done
     * to get a possibility to get calculated values.
     */
    class TopStartAnchorPositioner(
        val markerScale: Float,
        val markerStyle: VkTooltip.MarkerStyle,
        val markerSize: VkTooltip.MarkerSize,
        private val onPositioned: (TooltipBalloonLayoutParams) -> Unit
    ) : TooltipPositionProvider {

        /**
         * Places the balloon so its left edge is half a scaled marker width left of the anchor
         * centre, and its bottom edge is half a scaled marker height below that centre. Example:
         * anchor left 100, top 200, size 40x30, popup 160x60, with rounded halves 8 and 6, gives x
         * = 100 + 20 - 8 = 112 and y = 200 + 15 - 60 + 6 = 161, so the bottom edge lands at 221.
         */
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset {

            // The style yields a width and height for markerSize; only their raw values are used,
            // scaled by markerScale below.
            val (markerWidth, markerHeight) = markerStyle.resolveMarkerSizes(
                size = markerSize
            )

            // Half the scaled marker height, rounded by DensityUtils, is how far the balloon
            // reaches past the anchor centre vertically.
            val markerHeightPx = DensityUtils.roundToInt(markerHeight.value * markerScale / 2f)
            val markerWidthPx = DensityUtils.roundToInt(markerWidth.value * markerScale / 2f)

            // Integer division truncates odd widths, e.g. a width of 41 counts as 20, so the
            // centre used here can sit half a pixel left.
            val balloonX = anchorBounds.left + anchorBounds.width / 2 - markerWidthPx

            // Subtracting the full popup height puts the balloon above the centre, and adding half
            // the marker height moves its bottom edge that far below the centre.
            val balloonY = anchorBounds.top + anchorBounds.height / 2 - popupContentSize.height + markerHeightPx

            // also runs onPositioned synchronously with the computed offset before returning it,
            // on every call the popup layer makes. The offset is not clamped to windowSize.
            return IntOffset(
                x = balloonX,
                y = balloonY
            ).also { result ->
                onPositioned(
                    TooltipBalloonLayoutParams(
                        anchorBounds = anchorBounds,
                        windowSize = windowSize,
                        layoutDirection = layoutDirection,
                        popupContentSize = popupContentSize,
                        calculatedPosition = result
                    )
                )
            }
        }
    }

    /**
     * Positions the tooltip at the top end of [anchorBounds].
     * Calls [onPositioned] whenever a calculation is done
     * to get a possibility to get calculated values.
     */
    class TopEndAnchorPositioner(
        val markerScale: Float,
        val markerStyle: VkTooltip.MarkerStyle,
        val markerSize: VkTooltip.MarkerSize,
        private val onPositioned: (TooltipBalloonLayoutParams) -> Unit
    ) : TooltipPositionProvider {

        /**
         * Mirrors the top-start case horizontally: the balloon's right edge ends half a scaled
         * marker width right of the anchor centre. Example: anchor left 300, width 40 (centre
         * 320), popup width 160 and rounded half width 8 give x = 300 + 20 - 160 + 8 = 168, a
         * right edge of 328. Start and end are fixed left and right here, since layoutDirection is
         * not read.
         */
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset {

            val (markerWidth, markerHeight) = markerStyle.resolveMarkerSizes(
                size = markerSize
            )

            val markerHeightPx = DensityUtils.roundToInt(markerHeight.value * markerScale / 2f)
            val markerWidthPx = DensityUtils.roundToInt(markerWidth.value * markerScale / 2f)

            // Subtracting the popup width aligns the right edge with the centre; adding the half
            // marker width moves it past the centre.
            val balloonX = anchorBounds.left + anchorBounds.width / 2 - popupContentSize.width + markerWidthPx
            // Same vertical rule as the top-start positioner.
            val balloonY = anchorBounds.top + anchorBounds.height / 2 - popupContentSize.height + markerHeightPx
            return IntOffset(
                x = balloonX,
                y = balloonY
            ).also { result ->
                onPositioned(
                    TooltipBalloonLayoutParams(
                        anchorBounds = anchorBounds,
                        windowSize = windowSize,
                        layoutDirection = layoutDirection,
                        popupContentSize = popupContentSize,
                        calculatedPosition = result
                    )
                )
            }
        }
    }

    /**
     * Positions the tooltip at the top of [anchorBounds].
     * Calls [onPositioned] whenever a calculation is done
     * to get a possibility to get calculated values.
     */
    class TopAnchorPositioner(
        val markerScale: Float,
        val markerStyle: VkTooltip.MarkerStyle,
        val markerSize: VkTooltip.MarkerSize,
        private val onPositioned: (TooltipBalloonLayoutParams) -> Unit
    ) : TooltipPositionProvider {

        /**
         * Offsets the balloon horizontally by half the popup width instead of by the marker, and
         * keeps the vertical rule of the other top positioners. Example: anchor centre x 120 and
         * popup width 160 give x = 120 - 80 = 40 when the rounded half is 80.
         */
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset {

            // Only the marker height is needed; the width is discarded because the horizontal
            // offset comes from the popup.
            val (_, markerHeight) = markerStyle.resolveMarkerSizes(
                size = markerSize
            )

            val markerHeightPx = DensityUtils.roundToInt(markerHeight.value * markerScale / 2f)
            // Despite its name, this value comes from the popup width, not from the marker.
            val markerWidthPx = DensityUtils.roundToInt(popupContentSize.width / 2f)

            val balloonX = anchorBounds.left + anchorBounds.width / 2 - markerWidthPx

            val balloonY = anchorBounds.top + anchorBounds.height / 2 - popupContentSize.height + markerHeightPx

            return IntOffset(
                x = balloonX,
                y = balloonY
            ).also { result ->
                onPositioned(
                    TooltipBalloonLayoutParams(
                        anchorBounds = anchorBounds,
                        windowSize = windowSize,
                        layoutDirection = layoutDirection,
                        popupContentSize = popupContentSize,
                        calculatedPosition = result
                    )
                )
            }
        }
    }

    /**
     * Positions the tooltip at the bottom start of [anchorBounds].
     * Calls [onPositioned] whenever a calculation is done
     * to get a possibility to get calculated values.
     */
    class BottomStartAnchorPositioner(
        val markerScale: Float,
        val markerStyle: VkTooltip.MarkerStyle,
        val markerSize: VkTooltip.MarkerSize,
        private val onPositioned: (TooltipBalloonLayoutParams) -> Unit
    ) : TooltipPositionProvider {

        /**
         * Places the balloon below the anchor centre. Its left edge follows the top-start rule,
         * and its top edge sits half a scaled marker height above the centre. Example: centre y
         * 215 and rounded half height 6 give y = 209. The popup height does not enter the offset.
         */
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset {

            val (markerWidth, markerHeight) = markerStyle.resolveMarkerSizes(
                size = markerSize
            )

            val markerHeightPx = DensityUtils.roundToInt(markerHeight.value * markerScale / 2f)
            val markerWidthPx = DensityUtils.roundToInt(markerWidth.value * markerScale / 2f)

            val balloonX = anchorBounds.left + anchorBounds.width / 2 - markerWidthPx
            // Subtracting half the marker height lifts the balloon's top edge above the centre by
            // that amount.
            val balloonY = anchorBounds.top + anchorBounds.height / 2 - markerHeightPx
            return IntOffset(
                x = balloonX,
                y = balloonY
            ).also { result ->
                onPositioned(
                    TooltipBalloonLayoutParams(
                        anchorBounds = anchorBounds,
                        windowSize = windowSize,
                        layoutDirection = layoutDirection,
                        popupContentSize = popupContentSize,
                        calculatedPosition = result
                    )
                )
            }
        }
    }

    /**
     * Positions the tooltip at the bottom of [anchorBounds].
     * Calls [onPositioned] whenever a calculation is done
     * to get a possibility to get calculated values.
     */
    class BottomAnchorPositioner(
        val markerScale: Float,
        val markerStyle: VkTooltip.MarkerStyle,
        val markerSize: VkTooltip.MarkerSize,
        private val onPositioned: (TooltipBalloonLayoutParams) -> Unit
    ) : TooltipPositionProvider {

        /**
         * Combines the top positioner's horizontal offset, taken from half the popup width, with
         * the bottom-start vertical rule.
         */
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset {

            val (_, markerHeight) = markerStyle.resolveMarkerSizes(
                size = markerSize
            )

            val markerHeightPx = DensityUtils.roundToInt(markerHeight.value * markerScale / 2f)
            // Taken from the popup width as in the top positioner, not from the marker.
            val markerWidthPx = DensityUtils.roundToInt(popupContentSize.width / 2f)

            val balloonX = anchorBounds.left + anchorBounds.width / 2 - markerWidthPx
            val balloonY = anchorBounds.top + anchorBounds.height / 2 - markerHeightPx
            return IntOffset(
                x = balloonX,
                y = balloonY
            ).also { result ->
                onPositioned(
                    TooltipBalloonLayoutParams(
                        anchorBounds = anchorBounds,
                        windowSize = windowSize,
                        layoutDirection = layoutDirection,
                        popupContentSize = popupContentSize,
                        calculatedPosition = result
                    )
                )
            }
        }
    }

    /**
     * Positions the tooltip at the bottom end of [anchorBounds].
     * Calls [onPositioned] whenever a calculation is done
     * to get a possibility to get calculated values.
     */
    class BottomEndAnchorPositioner(
        val markerScale: Float,
        val markerStyle: VkTooltip.MarkerStyle,
        val markerSize: VkTooltip.MarkerSize,
        private val onPositioned: (TooltipBalloonLayoutParams) -> Unit
    ) : TooltipPositionProvider {

        /**
         * The right edge ends half a scaled marker width right of the anchor centre, as in
         * top-end. The top edge sits half a scaled marker height above the centre, as in
         * bottom-start.
         */
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset {

            val (markerWidth, markerHeight) = markerStyle.resolveMarkerSizes(
                size = markerSize
            )

            val markerHeightPx = DensityUtils.roundToInt(markerHeight.value * markerScale / 2f)
            val markerWidthPx = DensityUtils.roundToInt(markerWidth.value * markerScale / 2f)

            val balloonX = anchorBounds.left + anchorBounds.width / 2 - popupContentSize.width + markerWidthPx
            // The two popup-height terms cancel, so this equals centre y minus half the marker
            // height. With centre 215, popup height 60 and half height 6 it gives 215 - 60 - 6 +
            // 60 = 209.
            val balloonY =
                anchorBounds.top + anchorBounds.height / 2 - popupContentSize.height - markerHeightPx + popupContentSize.height

            return IntOffset(
                x = balloonX,
                y = balloonY
            ).also { result ->
                onPositioned(
                    TooltipBalloonLayoutParams(
                        anchorBounds = anchorBounds,
                        windowSize = windowSize,
                        layoutDirection = layoutDirection,
                        popupContentSize = popupContentSize,
                        calculatedPosition = result
                    )
                )
            }
        }
    }
}
