/*
 * Measures one chosen line of a layout, ignoring extra lines and attached layouts.
 */
package app.text2

import android.text.Layout

class SimpleTextLayoutMeasurer : TextLayoutMeasurer {

    private var layout: Layout? = null
    private var line = 0

    override fun setLineIndex(index: Int) {
        line = index
    }

    override fun setExtraLines(count: Int) {
    }

    override fun getLineHeight(): Int {
        // Both this and getBottomOffset return 0 until setLayout supplies a layout.
        return layout?.let { it.getLineBottom(line) - it.getLineTop(line) } ?: 0
    }

    override fun setLayout(layout: Layout) {
        this.layout = layout
    }

    override fun getBottomOffset(offset: Float): Float {
        // The offset argument is ignored; the result is the chosen line's bottom edge.
        return layout?.getLineBottom(line)?.toFloat() ?: 0f
    }

    override fun attachLayout(layout: Layout) {
    }

    override fun hasExtraLines(): Boolean = false
}
