package app.textlayout

import android.text.Layout

class PaddedLayoutTracker(private val base: BaseLayoutTracker) : LayoutTracker {
    private var layout: Layout? = null
    private var extraSpacing = 0

    override fun setLineIndex(index: Int) {
        base.setLineIndex(index)
    }

    override fun setExtraSpacing(spacing: Int) {
        extraSpacing = spacing
    }

    override fun getLineHeight(): Int {
        val layout = layout ?: return 0

        return layout.getLineBottom(0) - layout.getLineTop(0)
    }

    override fun setLayout(layout: Layout) {
        base.setLayout(layout)
    }

    override fun hasExtraSpacing(): Boolean {
        return extraSpacing > 0
    }

    override fun setOwnLayout(layout: Layout) {
        this.layout = layout
    }

    /**
     * Spacing 8 and y 100 give 108; spacing 0 or negative defers to the base line bottom.
     */
    override fun getBottomOffset(y: Float): Float {
        return if (hasExtraSpacing()) {
            y + getExtraSpacing()
        } else {
            base.getBottomOffset(y)
        }
    }

    fun getExtraSpacing(): Int {
        return extraSpacing
    }
}
