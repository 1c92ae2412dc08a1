package com.vk.core.extensions

import android.view.View

/**
 * Animates the view's alpha to [alpha] over [duration] ms; 0 sets it at once.
 */
fun View.animateAlpha(alpha: Float, duration: Long) {
    animate().cancel()
    if (duration <= 0L) {
        this.alpha = alpha
    } else {
        animate().alpha(alpha).setDuration(duration).start()
    }
}
