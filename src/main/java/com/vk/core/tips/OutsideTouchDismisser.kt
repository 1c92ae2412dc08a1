/*
 * Installs a touch listener on lastView that reacts only to ACTION_DOWN and fetches the anchor
 * rectangle fresh on each press.
 */
package com.vk.core.tips

import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

/**
 *  Dismisses tip on touch if it's allowed;
 *  touches on the anchor are ignored unless target click is allowed
 */
internal class OutsideTouchDismisser(
    private val lastView: View,
    private val anchorLocationProvider: () -> RectF,
    private val allowTargetClick: Boolean,
    private val dismissAfterClickOnOuterView: Boolean,
    private val dismissAction: (Int) -> Any
) : Function0<Unit> {
    override fun invoke() {
        lastView.setOnTouchListener { view: View, e: MotionEvent ->
            if (e.action == MotionEvent.ACTION_DOWN) {
                val insideLast = anchorLocationProvider()
                    .contains(e.x, e.y)
                // A touch on the anchor without target click allowed returns false, so the event
                // goes on and nothing is dismissed.
                if (insideLast && !allowTargetClick)
                    return@setOnTouchListener false
                if (dismissAfterClickOnOuterView)
                    // Reason 1 means the anchor was touched, 0 anywhere else; the event is
                    // consumed only when dismissal is enabled.
                    dismissAction(if (insideLast) 1 else 0)
                return@setOnTouchListener dismissAfterClickOnOuterView
            }
            false
        }
    }
}
