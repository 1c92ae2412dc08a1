/*
 * Null-tolerant View extensions that fade a view in or out with ViewPropertyAnimator. Each fade
 * first calls resetView to stop any earlier animation and fix the start values. Each end action
 * calls resetView again, so alpha and translation are left in a known state.
 */
package app.ui.view

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Interpolator

fun View?.resetView(
        alpha: Float = 1f,
        translationY: Float = 0f,
) {
    if (this == null) return
    clearAnimation()
    this.alpha = alpha
    this.translationY = translationY
    // Listeners are cleared before cancel, so callbacks from an earlier animation are not fired by
    // this cancel.
    animate().setListener(null).setUpdateListener(null).cancel()
}

fun View?.fadeIn(
        duration: Long = 300,
        delay: Long = 0,
        runnable: Runnable? = null,
        interpolator: Interpolator? = null,
        alpha: Float = 1f
): ViewPropertyAnimator? {
    if (this == null) return null
    // A view that is already visible fades from its current alpha, so an interrupted fade-out does
    // not jump. A hidden view starts from 0.
    resetView(
            alpha = if (isVisible()) this.alpha else 0f,
            translationY = translationY
    )
    visibility = View.VISIBLE
    return animate()
            .withEndAction {
                // At this point alpha equals the target, so only the leftover animator state is
                // cleared before the runnable runs.
                resetView(alpha = this.alpha, translationY = translationY)
                runnable?.run()
            }
            .alpha(alpha)
            .setDuration(duration)
            .also { animation ->
                interpolator?.let { interpolator ->
                    animation.interpolator = interpolator
                }
            }
            .setStartDelay(delay)
}

fun View?.fadeOut(
        duration: Long = 300,
        delay: Long = 0,
        runnable: Runnable? = null,
        interpolator: Interpolator? = null,
        gone: Boolean = false
): ViewPropertyAnimator? {
    if (this == null) return null
    // A view that is already hidden gets no animation and the return is null. Its alpha is reset
    // to 1, and the runnable is posted so it still runs later.
    if (!this.isVisible()) {
        resetView(alpha = 1f, translationY = this.translationY)
        post { runnable?.run() }
        return null
    }

    resetView(alpha = alpha, translationY = translationY)
    visibility = View.VISIBLE

    return animate()
            .withEndAction {
                runnable?.run()
                // Once the view is hidden, alpha goes back to 1 so a later show without fadeIn is
                // fully opaque.
                visibility = if (gone) View.GONE else View.INVISIBLE
                resetView(alpha = 1f, translationY = translationY)
            }
            .alpha(0f)
            .setDuration(duration)
            .also { animation ->
                interpolator?.let { interpolator ->
                    animation.interpolator = interpolator
                }
            }
            .setStartDelay(delay)
}
