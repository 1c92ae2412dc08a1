/*
 * Tracks line metrics of a text layout, with optional extra spacing.
 */
package app.textlayout

import android.text.Layout

interface LayoutTracker {
    fun setLineIndex(index: Int)

    fun setExtraSpacing(spacing: Int)

    fun getLineHeight(): Int

    fun setLayout(layout: Layout)

    fun hasExtraSpacing(): Boolean

    fun setOwnLayout(layout: Layout)

    fun getBottomOffset(y: Float): Float
}
