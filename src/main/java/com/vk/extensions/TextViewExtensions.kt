/*
 * TextView helpers for detecting ellipsized text, setting a theme-resolved text color, and
 * replacing only the end compound drawable.
 */
package com.vk.extensions

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.vk.core.ui.themes.ThemeUtils

object TextViewExtensions {

    fun TextView.isEllipsized(): Boolean {
        // Returns false before the view has a layout. Otherwise it checks lines from the last one
        // up and returns true at the first line with a positive ellipsis count.
        val layout = layout ?: return false

        val count = layout.lineCount
        for (i in count - 1 downTo 0) {
            val ellipsisCnt = layout.getEllipsisCount(i)
            if (ellipsisCnt > 0) return true
        }
        return false
    }

    fun TextView.setTextColorAttr(attr: Int) {
        setTextColor(ThemeUtils.resolveColor(context, attr))
    }

    /** Puts [drawable] at the end of the text; the other compound drawables stay. */
    fun setDrawableEnd(view: TextView, drawable: Drawable?) {
        val drawables = view.compoundDrawablesRelative
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3])
    }
}
