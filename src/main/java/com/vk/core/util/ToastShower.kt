package com.vk.core.util

/**
 * Shows a short or long toast with the given text.
 */
interface ToastShower {

    fun show(text: CharSequence?, isLong: Boolean)
}
