/*
 * A LinearLayout that shows or hides itself by animating its height and alpha over 200 ms. It is
 * driven either by its own mode or by a parent ExpandableAppBarLayout. Setting mode cancels any
 * running animation, then forces the hidden or visible state, or for DEFAULT asks the parent to
 * recheck visibility. currentAnimator holds the single running animation so that a new state
 * change or detachment can cancel it.
 */
package com.vk.pullfromtopofrecycler.coordinator

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.vk.pullfromtopofrecycler.PullFromTopMode

class PullFromTopLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    var mode: PullFromTopMode = PullFromTopMode.DEFAULT
        set(value) {
            field = value
            applyMode(value)
        }

    private var currentAnimator: Animator? = null

    private fun applyMode(value: PullFromTopMode) {
        cancelAnimation()

        when (value) {
            PullFromTopMode.ALWAYS_HIDDEN -> animateCollapse()
            PullFromTopMode.ALWAYS_VISIBLE -> animateExpand()
            PullFromTopMode.DEFAULT -> updateParentExpanding()
        }
    }

    fun collapse() {
        // Only DEFAULT-mode layouts follow the parent. A collapse hides the view at once, without
        // animating, and leaves its height as it was.
        if (mode != PullFromTopMode.DEFAULT) return

        cancelAnimation()
        visibility = GONE
    }

    fun expand() {
        if (mode != PullFromTopMode.DEFAULT) return

        animateExpand()
    }

    private fun animateCollapse() {
        // A view that is already GONE or INVISIBLE is not animated, so a repeated collapse does
        // nothing.
        if (visibility != VISIBLE) return

        measure(layoutParams.width, layoutParams.height)

        // color holds the measured height, which is the starting height of the collapse.
        val color = measuredHeight
        currentAnimator = createCollapseAnimator(color)
            .also { it.start() }
    }

    private fun animateExpand() {
        if (visibility == VISIBLE) return

        // The view is made visible first so that it is drawn on every frame while it grows from
        // height 0.
        visibility = VISIBLE

        measure(layoutParams.width, layoutParams.height)

        val color = measuredHeight
        currentAnimator = createExpandAnimator(color)
            .also { it.start() }
    }

    private fun createCollapseAnimator(measuredHeight: Int) =
        createAnimator(
            fromHeight = measuredHeight,
            toHeight = 0,
            visible = false
        )

    private fun createExpandAnimator(measuredHeight: Int) =
        createAnimator(0, measuredHeight, true)

    private fun createAnimator(
        fromHeight: Int,
        toHeight: Int,
        visible: Boolean
    ): Animator =
        ValueAnimator.ofInt(fromHeight, toHeight)
            .apply {
                duration = 200
                addUpdateListener {
                    applyAnimationFrame(this@PullFromTopLinearLayout, visible, it)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                    // This also runs after cancel, because Animator.cancel ends the animation. It
                    // pins the final state: a collapse from 120 ends at height 0 and GONE. It also
                    // resets alpha to 1.
                    override fun onAnimationEnd(animation: Animator) {
                        layoutParams.height = toHeight
                        this@PullFromTopLinearLayout.visibility = if (visible) {
                            VISIBLE
                        } else {
                            GONE
                        }
                        alpha = 1f
                        requestLayout()
                        currentAnimator = null
                    }
                })
            }

    private fun cancelAnimation() {
        currentAnimator?.cancel()
        currentAnimator = null
    }

    /**
     * Does nothing when the parent is not an ExpandableAppBarLayout.
     */
    private fun updateParentExpanding() =
        (this.parent as? ExpandableAppBarLayout)?.updateExpanding()

    /**
     * Stops the animator so that it no longer resizes a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
    }

    companion object {
        /**
         * Each frame sets the height from the animated value and the alpha from the fraction.
         * Expanding to 120 at fraction 0.5 gives height 60 and alpha 0.5. Collapsing from 120 at
         * the same fraction also gives 60 and 0.5.
         */
        private fun applyAnimationFrame(
            pullFromTopLinearLayout: PullFromTopLinearLayout,
            visible: Boolean,
            animator: ValueAnimator
        ) {
            with(pullFromTopLinearLayout) {
                layoutParams.height = animator.animatedValue as Int
                alpha = if (visible) {
                    animator.animatedFraction
                } else {
                    1f - animator.animatedFraction
                }
                requestLayout()
            }
        }
    }
}
