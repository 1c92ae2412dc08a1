package com.vk.core.ui

import android.content.Context
import android.widget.TextView
import androidx.annotation.StyleRes

/**
 * Applies the parts of a text style that TextViewCompat.setTextAppearance leaves out: the line
 * spacing and the letter spacing that the style sets.
 */
object TextStyleApplier {

    private val ATTRS = intArrayOf(
        android.R.attr.letterSpacing,
        android.R.attr.lineSpacingExtra,
        android.R.attr.lineSpacingMultiplier,
    )

    @JvmStatic
    fun applyTextStyle(textView: TextView, context: Context, @StyleRes textStyle: Int) {
        val a = context.obtainStyledAttributes(textStyle, ATTRS)
        try {
            // Only the values that the style really sets are applied; the others stay as they are.
            if (a.hasValue(0)) {
                textView.letterSpacing = a.getFloat(0, textView.letterSpacing)
            }
            if (a.hasValue(1) || a.hasValue(2)) {
                textView.setLineSpacing(
                    a.getDimension(1, textView.lineSpacingExtra),
                    a.getFloat(2, textView.lineSpacingMultiplier),
                )
            }
        } finally {
            a.recycle()
        }
    }
}
