/*
 * Shows a tip whose touch view starts dismissal on any press, then animates the tip in with the
 * plain properties.
 */
package com.vk.core.tips

import android.graphics.RectF
import android.view.MotionEvent

internal class ShowTipWithTouchAction(
    private val viewHolder: TipTextWindow.TipViewHolder,
    private val windowBackground: TipDrawable,
    private val tipTextWindow: TipTextWindow,
    private val plainAnimation: AnimationProperties,
    private val rect: RectF,
    private val dismissAction: (reason: Int) -> Unit
) : () -> Unit {

    override fun invoke() {
        // ev.x and ev.y are relative to the touch view, so rect must use that view's coordinates.
        // With rect (0,0,100,50), a press at (40,20) gives reason 1; a press outside rect gives 0.
        viewHolder.touchView().setOnTouchListener { _, ev ->
            if (ev.action == MotionEvent.ACTION_DOWN) {
                dismissAction(
                    if (rect.contains(ev.x, ev.y)) 1
                    else 0
                )
            }
            // Returning false leaves the press unconsumed, so the touch view's normal handling
            // still runs.
            false
        }
        // The content view receives the tip background, not the touch view.
        viewHolder.contentView().background = windowBackground
        tipTextWindow.setState(1)
        tipTextWindow.showTip(
            drawable = windowBackground,
            viewHolder = viewHolder,
            animationProperties = plainAnimation,
            postVisibilityAnimAction = DismissAfterTouchAction(tipTextWindow, viewHolder, dismissAction)
        )
    }
}
