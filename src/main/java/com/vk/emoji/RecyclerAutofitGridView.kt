/*
 * A RecyclerView that lays its items out in a grid through its own GridLayoutManager, starting
 * with 5 spans. Setting defaultColumns changes the span count and asks for a new layout. When
 * onMeasure is called, it can override the span count from the measured width.
 */
package com.vk.emoji

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

internal class RecyclerAutofitGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    private var columnWidth: Int = 0

    private val layoutManager = GridLayoutManager(context, 5)

    var defaultColumns: Int = 5
        set(value) {
            field = value
            layoutManager.spanCount = value
            requestLayout()
        }

    init {
        setLayoutManager(layoutManager)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // Runs only when columnWidth is positive; otherwise the count set through defaultColumns
        // stays. A width of 300 with columns of 64 gives 4 spans, and a width of 50 gives 0, which
        // is raised to 1.
        if (columnWidth > 0) {
            val count = max(1, measuredWidth / columnWidth)
            layoutManager.setSpanCount(count)
        }
    }

    fun setSpanSizeLookup(spanSizeLookup: GridLayoutManager.SpanSizeLookup) {
        layoutManager.setSpanSizeLookup(spanSizeLookup)
    }
}
