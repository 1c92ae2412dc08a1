package com.vk.core.ui

import android.content.Context
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/**
 * Applies the parts of a text style that TextView.setTextAppearance leaves out: the line height.
 */
object TextStyleApplier {

    private val styleAttrs = intArrayOf(android.R.attr.lineHeight)

    @JvmStatic
    fun applyTextStyle(view: TextView, context: Context, @StyleRes textStyle: Int) {
        val array = context.obtainStyledAttributes(textStyle, styleAttrs)
        try {
            // A style without a line height leaves the view's line spacing as it is.
            val lineHeight = array.getDimensionPixelSize(0, 0)
            if (lineHeight > 0) {
                TextViewCompat.setLineHeight(view, lineHeight)
            }
        } finally {
            array.recycle()
        }
    }
}
