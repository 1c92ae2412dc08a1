package ui

import android.view.View
import android.view.ViewGroup

/**
 * Sets the start margin; does nothing without MarginLayoutParams.
 */
fun View.setMarginStart(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = margin
    layoutParams = params
}

/**
 * Sets the end margin; does nothing without MarginLayoutParams.
 */
fun View.setMarginEnd(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginEnd = margin
    layoutParams = params
}

/**
 * Sets the bottom margin; does nothing without MarginLayoutParams.
 */
fun View.setMarginBottom(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.bottomMargin = margin
    layoutParams = params
}
