package com.vk.core.extensions

import android.view.View

/**
 * Stops the view's running property animation and clears its view animation.
 */
fun View.cancelAnimation() {
    animate().cancel()
    clearAnimation()
}
