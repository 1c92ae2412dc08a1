package com.vk.core.view.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MaxLinesTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    // Set while measuring so that changing maxLines does not trigger another layout pass
    private var measuring = false

    /**
     * Suppressed during onMeasure, where setting maxLines would otherwise redraw and re-layout.
     */
    override fun invalidate() {
        if (!measuring)
            super.invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measuring = true

        var height = heightMeasureSpec
        var mode = MeasureSpec.getMode(height)
        // With an exact height, show only as many whole lines as fit into it
        if (ellipsize != null && mode == MeasureSpec.EXACTLY) {
            // Clamped to 1 so a zero line height cannot divide by zero. Example: exact height 100,
            // line height 30 gives 3 lines and a 90 px height.
            val lh = lineHeight.coerceAtLeast(1)
            val lines = MeasureSpec.getSize(height) / lh
            maxLines = lines
            height = MeasureSpec.makeMeasureSpec(lines * lh, MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, height)
        measuring = false
    }

    override fun requestLayout() {
        if (!measuring)
            super.requestLayout()
    }
}
