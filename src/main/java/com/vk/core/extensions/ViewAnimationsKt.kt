/*
 * View fade and scale animations built on ViewPropertyAnimator, plus one-shot listener helpers for
 * animators. The fades first clear leftover state with resetViewState and then animate alpha,
 * which scaleIn and scaleOut extend with scale. On a normal end they snap the view to a final
 * state around the caller's endAction. When a view can't animate, the final state is applied
 * directly.
 */
package com.vk.core.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import android.view.animation.Interpolator

fun View.resetView() {
    resetViewState()
}

/**
 * Clearing the listener and update listener before cancel keeps an earlier, cancelled animation
 * from calling back into code that no longer expects it.
 */
fun View?.resetViewState(alpha: Float = 1f, transY: Float = 0f) {
    if (this == null) return
    clearAnimation()
    this.alpha = alpha
    translationY = transY
    animate().setListener(null).setUpdateListener(null).cancel()
}

fun View?.fadeIn(duration: Long = 300, delay: Long = 0, endAction: Runnable? = null, interpolator: Interpolator? = null, targetAlpha: Float = 1f): ViewPropertyAnimator? {
    if (this == null) return null
    // When the view can animate, its current alpha is kept as the start, so a view at 0.4 fades
    // from 0.4 to targetAlpha; otherwise it starts from 0.
    resetViewState(alpha = if (this.canAnimate()) alpha else 0f, transY = translationY)
    visibility = View.VISIBLE
    return animate().withEndAction {
            // After a normal end alpha already equals targetAlpha; this call clears listeners and
            // any leftover animation before endAction runs.
            resetViewState(alpha = alpha, transY = translationY)
            endAction?.run()
        }.alpha(targetAlpha)
        .setDuration(duration)
        .apply {
            if (interpolator != null)
                setInterpolator(interpolator)
        }.setStartDelay(delay)
}

fun View?.fadeOut(duration: Long = 300, delay: Long = 0, endAction: Runnable? = null, interpolator: Interpolator? = null, gone: Boolean = false): ViewPropertyAnimator? {
    if (this == null) return null

    // Without animation the view is hidden at once with alpha back to 1, and endAction is posted so
    // it still runs asynchronously.
    if (!canAnimate()) {
        resetViewState(alpha = 1f, transY = translationY)
        visibility = if (gone) View.GONE else View.INVISIBLE
        post { endAction?.run() }
        return null
    }

    resetViewState(alpha = alpha, transY = translationY)
    visibility = View.VISIBLE
    return animate().withEndAction {
        // endAction runs while the view is still visible at alpha 0; the view is then hidden and
        // its alpha restored to 1, so a later plain visibility change shows it opaque.
        endAction?.run()
        visibility = if (gone) View.GONE else View.INVISIBLE
        resetViewState(alpha = 1f, transY = translationY)
    }.alpha(0f)
        .setDuration(duration)
        .apply {
            if (interpolator != null)
                setInterpolator(interpolator)
        }.setStartDelay(delay)
}

fun View?.scaleIn(scale: Float = 1f, duration: Long = 300, delay: Long = 0, endAction: Runnable? = null, interpolator: Interpolator? = null): ViewPropertyAnimator? {
    // Animates only when attached and laid out; otherwise it jumps to visible, alpha 1 and the
    // target scale, and returns null.
    return if (this != null && isAttachedToWindow && isLaidOut) {
        fadeIn(duration, delay, endAction, interpolator)
            ?.scaleX(scale)
            ?.scaleY(scale)
    } else {
        this?.visibility = View.VISIBLE
        this?.alpha = 1f
        this?.scaleX = scale
        this?.scaleY = scale
        null
    }
}

fun View?.scaleOut(scale: Float = 0f, duration: Long = 300, delay: Long = 0, endAction: Runnable? = null): ViewPropertyAnimator? {
    return if (this != null && isAttachedToWindow && canAnimate()) {
        fadeOut(duration, delay, endAction)
            ?.scaleX(scale)
            ?.scaleY(scale)
    } else {
        // Unlike fadeOut's fallback, this one leaves alpha at 0 and uses GONE.
        this?.visibility = View.GONE
        this?.alpha = 0f
        this?.scaleX = scale
        this?.scaleY = scale
        null
    }
}

fun ValueAnimator.doOnEnd(action: () -> Unit): ValueAnimator {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Removing itself first makes the action run only once, even if the animator is
            // restarted.
            removeListener(this)
            action.invoke()
        }
    })
    return this
}

fun Animator.doOnEnd(action: () -> Unit) {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            removeListener(this)
            action.invoke()
        }
    })
}

fun Animation.doOnAnimationEnd(action: () -> Unit)  {
    // setAnimationListener holds a single listener, so this replaces any listener set before.
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            action.invoke()
        }

        override fun onAnimationRepeat(animation: Animation) { }
        override fun onAnimationStart(animation: Animation) { }
    })
}

fun Animator.doOnStart(action: () -> Unit) {
    // The listener stays attached, so action runs on every start.
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            action()
        }
    })
}
