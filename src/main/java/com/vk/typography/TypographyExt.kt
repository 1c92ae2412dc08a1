package com.vk.typography

import android.util.TypedValue
import android.widget.TextView

/** Sets the typeface of [family] and, when given, the text size in sp. */
fun TextView.applyFont(family: FontFamily, textSize: Float? = null) {
    typeface = family.typeface
    if (textSize != null) setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
}
