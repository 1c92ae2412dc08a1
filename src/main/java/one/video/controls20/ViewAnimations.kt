/*
 * Extension helpers that fade a nullable view with ViewPropertyAnimator, each first resetting the
 * view so an older animation and its callbacks cannot interfere.
 */
package one.video.controls20

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Interpolator
import androidx.core.view.isVisible

fun View?.resetView(alpha: Float = 1F, translationY: Float = 0F) {
    if (this == null) {
        return
    }

    clearAnimation()
    setAlpha(alpha)
    setTranslationY(translationY)
    // Listeners are cleared before cancel, so cancelling does not call back into the previous
    // animation's listener.
    animate()
        .setListener(null)
        .setUpdateListener(null)
        .cancel()
}

fun View?.fadeIn(
    duration: Long = 300L,
    startDelay: Long = 0L,
    endAction: Runnable? = null,
    interpolator: Interpolator? = null,
    alpha: Float = 1F
): ViewPropertyAnimator? {
    if (this == null) {
        return null
    }

    // A visible view fades from its current alpha and a hidden one from 0. For example, visible at
    // 0.4 animates from 0.4 to 1, and invisible animates from 0 to 1.
    val startAlpha = if (isVisible) getAlpha() else 0F

    resetView(startAlpha, getTranslationY())
    setVisibility(View.VISIBLE)
    val animator = animate()
        .withEndAction {
            resetView(getAlpha(), getTranslationY())
            endAction?.run()
        }
        .alpha(alpha)
        .setDuration(duration)
    interpolator?.also { animator.setInterpolator(interpolator) }
    return animator.setStartDelay(startDelay)
}

fun View?.fadeOut(
        duration: Long = 300L,
        startDelay: Long = 0L,
        endAction: Runnable? = null,
        interpolator: Interpolator? = null,
        hide: Boolean = false
): ViewPropertyAnimator? {
    if (this == null) {
        return null
    }

    // The view is already hidden, so nothing is animated. Alpha is restored to 1 and endAction is
    // posted so it still runs later, as after a real fade.
    if (!isVisible) {
        resetView(1F, translationY)
        post { endAction?.run() }
        return null
    } else {
        resetView(getAlpha(), getTranslationY())
        setVisibility(View.VISIBLE)
        val animator = animate()
                .withEndAction {
                    endAction?.run()
                    // Afterwards the view is GONE or INVISIBLE with alpha back at 1, so showing it
                    // without fadeIn makes it fully opaque.
                    setVisibility(
                            if (hide) View.GONE
                            else View.INVISIBLE
                    )
                    resetView(1F, translationY)
                }
                .alpha(0F)
                .setDuration(duration)
        interpolator?.also { animator.setInterpolator(interpolator) }
        return animator.setStartDelay(startDelay)
    }
}
