/*
 * Aligns content by whole multiples of the available space so that one cell of a larger grid shows
 * through, with both indices packed into a single Long.
 */
package app.tv.timeline

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

@JvmInline
value class TvTimelineAlignment private constructor(private val packed: Long) : Alignment {

    // index goes into the high 32 bits, y into the low 32 bits
    constructor(index: Int, y: Int) : this((y.toLong() and 0xFFFFFFFFL) or (index.toLong() shl 32))

    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset {
        val index = (packed shr 32).toInt()
        val y = (packed and 0xFFFFFFFFL).toInt()
        // For example, index 2 and y 1 in a 100x50 space give the offset (-200, -50), which pulls
        // that cell into view.
        return IntOffset(
            x = -space.width * index,
            y = -space.height * y
        )
    }
}
