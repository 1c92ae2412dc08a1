/*
 * Reports whether any line of a TextView's current layout is ellipsized, and reports false while
 * the layout is still null.
 */
package ui.widget

import android.widget.TextView

object TextViewEllipsis {

    fun hasEllipsis(view: TextView): Boolean {
        val layout = view.layout ?: return false
        var lineIdx = layout.lineCount
        while (lineIdx-- > 0) { // сразу стартуем с последней линии
            if (layout.getEllipsisCount(lineIdx) > 0) {
                return true
            }
        }
        return false
    }
}
