package com.vk.core.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.vk.core.extensions.findActivity

/**
 * Hides the soft keyboard.
 */
object KeyboardUtils {

    /** Hides the keyboard of the activity that [context] belongs to, if it shows one. */
    @JvmStatic
    fun hideKeyboard(context: Context) {
        context.findActivity()?.let { ActivityUtils.hideKeyboard(it) }
    }

    /** Hides the keyboard that [view]'s window shows. */
    @JvmStatic
    fun hide(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
