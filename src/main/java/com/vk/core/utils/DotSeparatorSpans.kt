/*
 * Builds spannable separators: a shared dot flanked by non-breaking spaces, and a single
 * non-breaking space carrying a SpacerSpan sized through Screen.dp.
 */
package com.vk.core.utils

import android.text.Spannable
import android.text.SpannableString
import com.vk.core.util.Screen

object DotSeparatorSpans {

    @JvmField
    val DOT_SEPARATOR: SpannableString = SpannableString("\u00a0\u00b7\u00a0")

    @JvmStatic
    fun createSpacerSpannable(widthDp: Float): Spannable {
        val widthPx = Screen.dp(widthDp)
        return Spannable.Factory.getInstance().newSpannable("\u00a0").apply {
            setSpan(SpacerSpan(widthPx), 0, 1, 0)
        }
    }
}
