/*
 * Delegates line index and layout to the wrapped measurer but keeps its own extra-line count and
 * attached layout.
 */
package app.text2

import android.text.Layout

class PaddedTextLayoutMeasurer(private val delegate: SimpleTextLayoutMeasurer) : TextLayoutMeasurer {

    var extraLines = 0
        private set

    private var layout: Layout? = null

    override fun setLineIndex(index: Int) {
        delegate.setLineIndex(index)
    }

    override fun setExtraLines(count: Int) {
        extraLines = count
    }

    override fun getLineHeight(): Int {
        // Height of the attached layout's first line, or 0 before attachLayout is called.
        return layout?.let { it.getLineBottom(0) - it.getLineTop(0) } ?: 0
    }

    override fun setLayout(layout: Layout) {
        delegate.setLayout(layout)
    }

    override fun getBottomOffset(offset: Float): Float {
        // For example, extraLines 2 and offset 10f give 12f; with 0 extra lines the delegate
        // decides.
        return if (hasExtraLines()) offset + extraLines else delegate.getBottomOffset(offset)
    }

    override fun hasExtraLines(): Boolean = extraLines > 0

    override fun attachLayout(layout: Layout) {
        this.layout = layout
    }
}
