/*
 * Shared Y-axis half of the vertical handlers: a 250 ms animation that starts from the view's
 * current translationY and writes each animated value back to it. DownwardSwipeHandler and
 * VerticalSwipeHandler add the drag and release rules on top.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.vk.core.ui.floating_view.swipes.BaseSwipeHandler

abstract class VerticalSwipeBase(
    downListener: (MotionEvent) -> Unit,
    upListener: (MotionEvent) -> Unit,
    swipeOutListener: (View) -> Unit,
    swipeBackListener: (View) -> Unit,
    swipeThreshold: Float,
    slopFactor: Float,
) : BaseSwipeHandler(
    downListener,
    upListener,
    swipeOutListener,
    swipeBackListener,
    swipeThreshold,
    slopFactor
) {
    override val animationDuration: Long get() = 250L

    override fun getCurrentTranslation(view: View): Float = view.translationY

    override fun applyTranslation(view: View, animator: ValueAnimator) {
        view.translationY = animator.animatedValue as Float
    }
}
