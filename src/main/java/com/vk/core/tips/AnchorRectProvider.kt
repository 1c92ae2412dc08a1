package com.vk.core.tips

import android.graphics.RectF

/**
 * Returns current anchor bounds (as [RectF]).
 * @param anchorLocationProvider gives access to anchor bounds
 * @param anchorRect a shared [RectF] that's filled and used as a return value
 * @param extPadding additional vertical padding added to the anchor bounds
 * @param isHorizontalArrows whether there are arrows on left or right of the bubble; if so, the rect is
 *   widened by the arrow width on both sides
 * @param tipTextWindow used to measure arrow width
 */
internal class AnchorRectProvider(
    private val anchorLocationProvider: () -> RectF,
    private val anchorRect: RectF,
    private val extPadding: Int,
    private val isHorizontalArrows: Boolean,
    private val tipTextWindow: TipTextWindow
) : () -> RectF {

    override fun invoke(): RectF {
        val tapTarget = anchorLocationProvider()
        // This overwrites the shared rect on every call, so an earlier returned result changes
        // too.
        anchorRect.set(
            tapTarget.left, tapTarget.top - extPadding,
            tapTarget.right, tapTarget.bottom + extPadding
        )
        if (isHorizontalArrows) {
            // The arrow width is added on each side. For example, an anchor spanning 100..200 with
            // an arrow width of 12 becomes 88..212.
            anchorRect.left -= tipTextWindow.arrowParams().arrowWidth()
            anchorRect.right += tipTextWindow.arrowParams().arrowWidth()
        }
        return anchorRect
    }
}
