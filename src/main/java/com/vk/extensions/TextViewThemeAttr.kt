package com.vk.extensions

import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.widget.TextViewCompat

/** Applies the text appearance that the theme attribute [attr] names, if the theme sets one. */
fun TextView.setThemeAttr(@AttrRes attr: Int) {
    val value = TypedValue()
    if (context.theme.resolveAttribute(attr, value, true) && value.resourceId != 0) {
        TextViewCompat.setTextAppearance(this, value.resourceId)
    }
}
