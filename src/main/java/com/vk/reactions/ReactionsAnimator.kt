/*
 * Animates the hovered reaction and all the others from their current values towards target
 * values. applyPosition records start values from the live views and sets the targets: scale 1,
 * lifted to baseOffset and label shown for the selected index, and scaleRatio with zero offsets
 * and a hidden label for the rest. Two ValueAnimators run together and interpolate those arrays,
 * and scheduleReset later hands the views back to their containers. Callers use animateTo, which
 * cancels the running set, captures starting values, starts both animators and schedules the
 * reset, in that order.
 */
package com.vk.reactions

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.widget.TextView
import animation.CubicBezierInterpolator
import com.vk.dto.reactions.ReactionSet
import com.vk.reactions.views.DensityUtils
import com.vk.reactions.views.ReactionsScrollView

/**
 * Drives reaction-hover translate, scale and label animations: the selected
 * reaction is scaled up and lifted with its label shown, the others go back
 * to their resting state.
 */
class ReactionsAnimator(
    private val popupView: ReactionsPopupView,
    private val scrollView: ReactionsScrollView,
    private val labels: Array<TextView>,
    reactionSet: ReactionSet,
    reactionLayout: ReactionLayout
) {

    private val itemWidth = reactionLayout.itemWidth
    private val itemHeight = reactionLayout.itemHeight
    /**
     * Resting scale of unselected items, for example itemWidth 40 and itemHeight 50 give 0.8.
     */
    private val scaleRatio = itemWidth / itemHeight.toFloat()
    /**
     * The start and target arrays are indexed by reaction position and are filled in applyPosition
     * for every index except the selected one.
     */
    private val startScales = FloatArray(reactionSet.a().size)
    private val targetScales = FloatArray(reactionSet.a().size)
    private var startY = 0f
    private var targetY = 0f
    private val startLabelYs = FloatArray(reactionSet.a().size)
    private val targetLabelYs = FloatArray(reactionSet.a().size)
    private var startLabelY = 0f
    private var targetLabelY = 0f
    private val startAlphas = FloatArray(reactionSet.a().size)
    private val targetAlphas = FloatArray(reactionSet.a().size)
    private var startAlpha = 0f
    private var targetAlpha = 0f
    private val startYs = FloatArray(reactionSet.a().size)
    private val targetYs = FloatArray(reactionSet.a().size)
    private var startScale = 0f
    private var targetScale = 0f

    /**
     * Lift applied to the selected reaction: with itemHeight 50 and itemWidth 40 it is -(10)/2 -
     * hoverOffset, that is -5 minus hoverOffset.
     */
    val baseOffset = -(itemHeight - itemWidth) / 2f - hoverOffset
    /**
     * Stays at -1 until the first applyPosition call, which is why collapseAnimator checks for a
     * non-negative index.
     */
    var selectedIndex = -1
        private set

    /**
     * Drives every unselected reaction back towards its resting state over 100 ms, skipping
     * selectedIndex, whose values live in the scalar fields.
     */
    private val expandAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = CubicBezierInterpolator(0.42f, 0f, 0.58f, 1f)
            duration = 100L
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                for (index in 0 until scrollView.reactionViews.size) {
                    if (index == selectedIndex) continue
                    val reactionContainer = scrollView.reactionContainerViews[index]
                    val reactionView = scrollView.reactionViews[index]
                    val label = labels[index]
                    reactionView.scale = interpolate(startScales[index], targetScales[index], progress)
                    reactionView.translationY = interpolate(startYs[index], targetYs[index], progress)
                    label.translationY = interpolate(startLabelYs[index], targetLabelYs[index], progress)
                    label.alpha = interpolate(startAlphas[index], targetAlphas[index], progress)
                    // A view stays in the root view group until both its offset and its scale have
                    // reached their targets, and is then returned to its container.
                    val isPopup = reactionView.translationY != targetYs[index] || reactionView.scale != targetScales[index]
                    popupView.moveViewToRootViewGroup(reactionView, reactionContainer, isPopup)
                }
                popupView.invalidate()
            }
        }
    }

    /**
     * Reads selectedIndex when it runs, not when it is posted, so it uses the latest selection.
     */
    private val resetRunnable = Runnable { popupView.moveViewsToReactionContainers(selectedIndex) }

    /**
     * Animates only the selected reaction over 150 ms using the scalar start and target fields.
     */
    private val collapseAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = CubicBezierInterpolator(0.42f, 0f, 0.58f, 1f)
            duration = 150L
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                if (selectedIndex >= 0) {
                    val container = this@ReactionsAnimator.scrollView.reactionContainerViews[selectedIndex]
                    val reaction = this@ReactionsAnimator.scrollView.reactionViews[selectedIndex]
                    val label = labels[selectedIndex]
                    reaction.scale = this@ReactionsAnimator.interpolate(startScale, targetScale, progress)
                    reaction.translationY = this@ReactionsAnimator.interpolate(startY, targetY, progress)
                    label.translationY = this@ReactionsAnimator.interpolate(startLabelY, targetLabelY, progress)
                    label.alpha = this@ReactionsAnimator.interpolate(startAlpha, targetAlpha, progress)
                    val isPopup = reaction.translationY != this@ReactionsAnimator.targetYs[this@ReactionsAnimator.selectedIndex] || reaction.scale != this@ReactionsAnimator.targetScales[this@ReactionsAnimator.selectedIndex]
                    popupView.moveViewToRootViewGroup(reaction, container, isPopup)
                }
                popupView.invalidate()
            }
        }
    }
    /**
     * Both animators are created lazily on first use and always start and cancel together through
     * this set.
     */
    private val setAnimator by lazy {
        AnimatorSet().apply { playTogether(expandAnimator, collapseAnimator) }
    }

    /**
     * Linear blend, for example start 0.8, end 1 and progress 0.5 give 0.9.
     */
    private fun interpolate(startValue: Float, endValue: Float, progress: Float): Float {
        return startValue + (endValue - startValue) * progress
    }

    /**
     * The reset fires 100 ms after posting, on the next animation frame after that delay.
     */
    fun scheduleReset() {
        popupView.postOnAnimationDelayed(resetRunnable, 100)
    }

    /**
     * Starting values come from the views as they are now, so a retarget during a running
     * animation continues from the midway values without a jump.
     */
    fun applyPosition(index: Int) {
        selectedIndex = index
        for (i in 0 until scrollView.reactionViews.size) {
            val targetReaction = scrollView.reactionViews[i]
            val targetContainer = scrollView.reactionContainerViews[i]
            val targetLabel = labels[i]
            val isPopup: Boolean
            if (index == i) {
                startScale = targetReaction.scale
                targetScale = 1f
                startY = targetReaction.translationY
                targetY = baseOffset
                startLabelY = targetLabel.translationY
                // The label rises to hiddenOffset, which is hoverOffset plus dp(18.0f) further in
                // the negative direction, while fading in to alpha 1.
                targetLabelY = hiddenOffset
                startAlpha = targetLabel.alpha
                targetAlpha = 1f
                isPopup = true
            } else {
                startScales[i] = targetReaction.scale
                targetScales[i] = scaleRatio
                startAlphas[i] = targetLabel.alpha
                targetAlphas[i] = 0f
                startLabelYs[i] = targetLabel.translationY
                targetLabelYs[i] = 0f
                startYs[i] = targetReaction.translationY
                targetYs[i] = 0f
                // An unselected item already at rest (offset 0, scale equal to scaleRatio) is
                // placed back in its container at once.
                isPopup = startYs[i] != 0f || startScales[i] != targetScales[i]
            }
            popupView.moveViewToRootViewGroup(targetReaction, targetContainer, isPopup)
        }
        // Haptic feedback is given only when the popup reports a selected position of 0 or more.
        if (popupView.selectedReactionPosition >= 0) {
            popupView.performHapticFeedback(3)
        }
    }

    fun animateTo(index: Int) {
        // Cancel first, and remove any pending reset so that it cannot move the views back in the
        // middle of the new animation.
        setAnimator.cancel()
        popupView.removeCallbacks(resetRunnable)
        applyPosition(index)
        setAnimator.start()
        scheduleReset()
    }

    fun cancelAnimations() {
        setAnimator.cancel()
        popupView.removeCallbacks(resetRunnable)
    }

    companion object {
        /**
         * Shared by all instances, so it is computed once when the companion object is first used.
         */
        val hoverOffset: Float = DensityUtils.dp(38.0f)
        val hiddenOffset: Float = -DensityUtils.dp(18.0f) - hoverOffset
    }

}
