package com.vk.core.extensions

import android.view.View

/** Sets the view's layout width (pixels). */
fun View.updateWidth(width: Int) {
    val params = layoutParams ?: return
    params.width = width
    layoutParams = params
}

/** Sets the view's layout height (pixels). */
fun View.updateHeight(height: Int) {
    val params = layoutParams ?: return
    params.height = height
    layoutParams = params
}

/** Sets one side of the view's padding, keeping the others. */
fun View.padTop(padding: Int) = setPaddingRelative(paddingStart, padding, paddingEnd, paddingBottom)

fun View.padEnd(padding: Int) = setPaddingRelative(paddingStart, paddingTop, padding, paddingBottom)

fun View.padBottom(padding: Int) = setPaddingRelative(paddingStart, paddingTop, paddingEnd, padding)

/** Runs [action] after the current layout pass, if the view is still in a window then. */
fun View.postDelayedIfAdded(action: () -> Unit) {
    post { if (isAttachedToWindow) action() }
}

/** A click listener that ignores a second tap within [intervalMs] of the last one. */
fun View.setDebounceClickListener(intervalMs: Long = 400L, listener: (View) -> Unit) {
    val throttle = ClickThrottle(intervalMs)
    setOnClickListener { if (!throttle.isThrottled()) listener(it) }
}
