package com.vk.core.extensions

import android.view.View

/** Fades the view out over durationMs, then hides it (gone, at full alpha again for its next show). */
fun View.animateFade(durationMs: Long) {
    animate().cancel()
    animate()
        .alpha(0f)
        .setDuration(durationMs)
        .withEndAction {
            visibility = View.GONE
            alpha = 1f
        }
        .start()
}
