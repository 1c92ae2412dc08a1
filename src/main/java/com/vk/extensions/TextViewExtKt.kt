/*
 * TextView helpers: isEllipsized reports whether any line of the current layout has ellipsized
 * characters, and is false before a layout exists; applyTheme sets a text appearance.
 */
package com.vk.extensions

import android.widget.TextView

public fun TextView.isEllipsized(): Boolean {
    val layout = layout ?: return false
    val lines = layout.lineCount
    for (i in (lines - 1) downTo 0) {
        if (layout.getEllipsisCount(i) > 0) {
            return true
        }
    }
    return false
}

public fun TextView.applyTheme(value: Int) {
    setTextAppearance(value)
}
