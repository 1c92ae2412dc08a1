/*
 * Extension helpers for views: alpha fades built on the view's shared ViewPropertyAnimator, a
 * state reset that clears transforms and animator listeners, layout-param setters, system UI flag
 * presets, a one-shot pre-draw callback and simple outside-touch and back-key listeners. When a
 * fade ends, its default listener calls resetViewState with the current translation and scale.
 * That restores alpha and drops the listener the fade had set.
 */
package com.vk.photoviewer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver

internal fun View?.fadeIn(
    duration: Long = 300,
    startDelay: Long = 0,
    animatorListener: Animator.AnimatorListener? = null
): ViewPropertyAnimator? {
    if (this == null) return null
    // A hidden view starts from transparent, while an already visible one fades from its current
    // alpha, so a fade already in progress continues.
    alpha = if (visibility != View.VISIBLE) 0f else alpha
    visibility = View.VISIBLE

    val animator = animate()
    // animate() returns the view's shared animator. Cancelling stops any running fade before its
    // listener is replaced. The old listener is cleared first so the cancel does not run its end action.
    animator.setListener(null).cancel()
    if (animatorListener != null) {
        animator.setListener(animatorListener)
    } else {
        // The default end action restores full alpha and clears the animator listeners while
        // keeping translation and scale.
        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                resetViewState(
                    translationX = translationX,
                    translationY = translationY,
                    scaleX = scaleX,
                    scaleY = scaleY
                )
            }
        })
    }

    animator.alpha(1f).setDuration(duration).setStartDelay(startDelay).start()
    return animator
}

internal fun View?.fadeOut(
    duration: Long = 300,
    startDelay: Long = 0
): ViewPropertyAnimator? {
    if (this == null) return null
    // The fade always starts from fully opaque and visible, whatever the prior state.
    visibility = View.VISIBLE
    alpha = 1f
    val animator = animate()
    animator.cancel()
    animator.setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animator: Animator) {
            // INVISIBLE keeps the view's layout space. Alpha goes back to 1, so the next fadeIn
            // sees a non-visible view and starts again from 0.
            visibility = View.INVISIBLE
            resetViewState(
                1f,
                translationX = translationX,
                translationY,
                scaleX = scaleX,
                scaleY = scaleY
            )
        }
    })
    animator.alpha(0f).setDuration(duration).setStartDelay(startDelay)

    return animator
}

/**
 * scaleX and scaleY default to 0, so a caller that omits them shrinks the view to nothing. The
 * callers in this file pass the current scale.
 */
internal fun View?.resetViewState(
    alpha: Float = 1f,
    translationX: Float = 0f,
    translationY: Float = 0f,
    scaleX: Float = 0f,
    scaleY: Float = 0f
) {
    if (this == null) return
    clearAnimation()

    this.alpha = alpha
    this.translationY = translationY
    this.translationX = translationX
    this.scaleX = scaleX
    this.scaleY = scaleY

    // Cancelling and dropping listeners leaves no pending property animation that would overwrite
    // the values just set.
    val animator = this.animate()
    animator.cancel()

    animator.setListener(null).setUpdateListener(null)
}

/**
 * Changes margin layout params in place and does nothing for other kinds. The new margin is picked
 * up on the next layout pass.
 */
internal fun View.setTopMargin(topMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = topMargin
}

internal fun View.setRightMargin(rightMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = rightMargin
}

internal fun View.setBottomMargin(bottomMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = bottomMargin
}

internal fun View.setLeftMargin(leftMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = leftMargin
}

/**
 * Assumes the view already has layout params.
 */
internal fun View.setWidth(width: Int) {
    layoutParams.width = width
}

internal fun View.setHeight(height: Int) {
    layoutParams.height = height
}

/**
 * Reassigning layoutParams requests a new layout, unlike the single-margin setters. Views without
 * margin params are left unchanged.
 */
internal fun View.setSize(width: Int, height: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.width = width
        it.height = height
        layoutParams = it
    }
}

/**
 * Assigns the flags outright, replacing any others. Sticky immersive mode hides the status and
 * navigation bars, and a swipe shows them only briefly.
 */
internal fun View.setImmersiveMode() {
    systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_FULLSCREEN or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
}

/**
 * Lets content draw under the system bars while keeping the bars shown.
 */
internal fun View.setLayoutFullscreen() {
    systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}

/**
 * Runs action once, just before the next frame is drawn. The listener removes itself first, and
 * returning true lets that frame draw.
 */
internal fun View.runOnPreDraw(action: () -> Unit) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            viewTreeObserver.removeOnPreDrawListener(this)
            action()
            return true
        }
    })
}

internal fun View.setOnOutsideTouchListener(
    listener: () -> Unit
) {
    // Replaces any existing touch listener and consumes only ACTION_OUTSIDE, which the window
    // receives only when it has FLAG_WATCH_OUTSIDE_TOUCH.
    this@setOnOutsideTouchListener.setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            listener()
            true
        } else {
            false
        }
    }
}

internal fun View.setOnBackKeyListener(
    listener: () -> Unit
) {
    // Consumes both the down and up events of Back so nothing else handles the key, but runs the
    // listener only on up, once per press. Other keys pass through.
    this@setOnBackKeyListener.setOnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                listener()
            }
            true
        } else {
            false
        }
    }
}

/** The part of the view visible on screen, in screen coordinates; empty when none is. */
internal fun View.getVisibleRect(): Rect = PhotoViewer.getViewRect(this)
