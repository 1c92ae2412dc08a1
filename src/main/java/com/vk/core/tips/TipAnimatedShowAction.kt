package com.vk.core.tips

import android.graphics.RectF
import android.view.MotionEvent

/**
 *  Shows the popup with animation
 *  and adds a touch listener that dismisses it on touch,
 *  with reason 1 inside the rectangle and 0 outside
 */
internal class TipAnimatedShowAction(
    private val viewHolder: TipTextWindow.ViewHolder,
    private val windowBackground: TipBackgroundDrawable,
    private val tipWindow: TipTextWindow,
    private val plainAnimation: AnimationProperties,
    private val rect: RectF,
    private val dismissAction: (Int) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Every ACTION_DOWN calls dismissAction, so repeated downs call it again.
        viewHolder.touchView().setOnTouchListener { _, e ->
            if (e.action == MotionEvent.ACTION_DOWN)
                // rect is read at touch time; reason 1 inside it, 0 outside.
                dismissAction(if (rect.contains(e.x, e.y)) 1 else 0)
            // Returning false lets every touch reach touchView's own handling.
            false
        }
        // The background is attached before showTip draws with it.
        viewHolder.contentView().background = windowBackground

        tipWindow.setState(1)
        tipWindow.showTip(
            windowBackground,
            viewHolder,
            plainAnimation,
            DismissRetryAction(tipWindow, viewHolder, dismissAction)
        )
    }
}
