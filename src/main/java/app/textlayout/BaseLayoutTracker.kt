/*
 * Measures one line of a text Layout, chosen by a stored index, and ignores extra spacing and own
 * layouts. With no layout set, both height and bottom offset are 0.
 */
package app.textlayout

import android.text.Layout

class BaseLayoutTracker : LayoutTracker {
    private var layout: Layout? = null
    private var lineIndex = 0

    override fun setLineIndex(index: Int) {
        lineIndex = index
    }

    override fun setExtraSpacing(spacing: Int) {
    }

    override fun getLineHeight(): Int {
        val layout = layout ?: return 0

        // Height is the current line's bottom minus its top.
        return layout.getLineBottom(lineIndex) - layout.getLineTop(lineIndex)
    }

    override fun setLayout(layout: Layout) {
        this.layout = layout
    }

    override fun hasExtraSpacing(): Boolean = false

    override fun setOwnLayout(layout: Layout) {
    }

    override fun getBottomOffset(y: Float): Float {
        // The y argument is unused; the result is the current line's bottom edge.
        return layout?.getLineBottom(lineIndex)?.toFloat() ?: 0f
    }
}
