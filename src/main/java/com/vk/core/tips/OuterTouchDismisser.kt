package com.vk.core.tips

import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

/**
 * Sets an on touch listener for outer touches. If the outer touch landed on the anchor,
 * then reason would be 1 and 0 otherwise
 */
internal class OuterTouchDismisser(
    private val lastView: View,
    private val anchorLocationProvider: () -> RectF,
    private val allowTargetClick: Boolean,
    private val dismissAfterClickOnOuterView: Boolean,
    private val dismissAction: (reason: Int) -> Any
) : () -> Unit {

    override fun invoke() {
        lastView.setOnTouchListener { _, ev ->
            if (ev.action == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN is checked. Other events fall through and return false.
                val overAnchor = anchorLocationProvider().contains(ev.x, ev.y)
                // Touches on the anchor are ignored unless allowTargetClick is set; in that case
                // they dismiss with reason 1.
                if (!overAnchor || allowTargetClick) {
                    if (dismissAfterClickOnOuterView) {
                        dismissAction(if (overAnchor) 1 else 0)
                    }
                    // Returning false when not dismissing lets the view's own touch handling still
                    // run.
                    return@setOnTouchListener dismissAfterClickOnOuterView
                }
            }
            return@setOnTouchListener false
        }
    }
}
