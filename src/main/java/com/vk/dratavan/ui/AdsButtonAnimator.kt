/*
 * Acts as an AdsButton's style-change listener: applyStyle switches between the button's stored
 * original background and text color (style 0) and the ads background drawable with the themed
 * text color (style 1), while hideThenRun fades the button out and back in. Every fade goes
 * through animateAlpha, which replaces the shared animatorSet, so cancelAnimation stops only the
 * most recently started set.
 */
package com.vk.dratavan.ui

import adsresources.DrawableResourceIds
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.vk.core.view.AdsButton
import com.vk.extensions.setTextColorAttr
import com.vk.log.L
import resourcecompat.ColorStateListResolver
import resources.ThemeAttrs

class AdsButtonAnimator(private val button: AdsButton) : AdsButton.StyleChangeListener {
    var animatorSet: AnimatorSet = AnimatorSet()
    /**
     * Start delay in ms for the fade-out in hideThenRun; it stays 5000 until setHideDelay changes
     * it.
     */
    private var hideDelay = 5000

    override fun setHideDelay(c: Int) {
        hideDelay = c
    }

    override fun onValueChanged(value: Int) = Unit

    override fun hideThenRun(delay: Int, onFinished: Runnable?) {
        cancelAnimation()
        // Fades to 0 over 20 ms after hideDelay. Android also calls onAnimationEnd after a cancel,
        // so even a canceled fade-out fades back in over 300 ms and runs onFinished, which starts
        // without waiting for the fade-in.
        animateAlpha(1f, 0f, hideDelay, 20, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                animateAlpha(0f, 1f, 0, 300, null)
                onFinished?.run()
            }
        })
    }

    override fun applyStyle(style: Int) {
        // Any other style value only logs a warning and leaves the button unchanged.
        when (style) {
            0 -> {
                button.background = button.originalDrawable
                button.setTextColor(button.originalColor)
            }
            1 -> {
                button.background = ColorStateListResolver.getDrawable(button.context, DrawableResourceIds.adsButtonBackground)
                button.setTextColorAttr(ThemeAttrs.adsButtonTextColor)
            }
            else -> L.w(
                "Unknown style for AdsButton: $style"
            )
        }
    }

    private fun animateAlpha(from: Float, to: Float, startTime: Int, duration: Int, listener: Animator.AnimatorListener?) {
        animatorSet = AnimatorSet()

        // general alpha animation
        animatorSet.playTogether(ObjectAnimator.ofFloat(button, View.ALPHA, from, to))
        listener?.apply { animatorSet.addListener(this) }

        animatorSet.duration = duration.toLong()
        animatorSet.startDelay = startTime.toLong()
        animatorSet.start()
    }

    override fun cancelAnimation() = animatorSet.cancel()
}
