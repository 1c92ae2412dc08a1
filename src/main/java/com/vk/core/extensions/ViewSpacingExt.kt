package com.vk.core.extensions

import android.view.View
import android.view.ViewGroup

/**
 * Margin and padding setters in pixels. The margin setters change MarginLayoutParams in place and
 * do nothing for other params.
 */
fun View.setTopMargin(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = margin
}

fun View.setBottomMargin(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = margin
}

fun View.setLeftMargin(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = margin
}

fun View.setRightMargin(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = margin
}

fun View.setHorizontalPadding(padding: Int) {
    setPadding(padding, paddingTop, padding, paddingBottom)
}

fun View.setVerticalPadding(padding: Int) {
    setPadding(paddingLeft, padding, paddingRight, padding)
}
