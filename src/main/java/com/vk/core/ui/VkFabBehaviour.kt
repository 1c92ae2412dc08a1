/*
 * A CoordinatorLayout behavior that slides a FloatingActionButton down past its bottom margin when
 * content scrolls down, and back to its resting place when content scrolls up. It accepts only
 * vertical nested scrolls. Each direction starts at most one 200 ms linear animation until the
 * scroll direction changes.
 */
package com.vk.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.vk.core.extensions.prepareTranslationAnimation

class VkFabBehaviour : FloatingActionButton.Behavior {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor() : super()

    // Отслеживаем, находится ли кнопка сейчас в нужном состоянии, чтобы не дёргать лишний раз
    private var isHidden: Boolean = false
    /**
     * Both flags start false, so the first scroll in either direction animates. After that,
     * exactly one of them is true.
     */
    private var isShown: Boolean = false

    private val interpolator = LinearInterpolator()
    private val animationDuration = 200L

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // The axis mask must equal the vertical flag exactly, so a mask with both axes is
        // declined.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        // Unconsumed deltas count as well, so scrolling further at the end of a list still hides
        // the button.
        if ((dyConsumed > 0 || dyUnconsumed > 0) && !isHidden) {
            isShown = false
            isHidden = true

            // A 56 px button with a 16 px bottom margin moves down by 72 px.
            val margin = (child.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            child.prepareTranslationAnimation()
            child.animate()
                .translationY((child.height + margin).toFloat())
                .setInterpolator(interpolator)
                .setDuration(animationDuration)
                .start()
        } else if ((dyConsumed < 0 || dyUnconsumed < 0) && !isShown) {
            isShown = true
            isHidden = false

            child.prepareTranslationAnimation(translationY = child.translationY)
            // Animating back to 0 returns the button to its laid-out position from whatever offset
            // the hide left.
            child.animate()
                .translationY(0f)
                .setInterpolator(interpolator)
                .setDuration(animationDuration)
                .start()
        }
    }
}
