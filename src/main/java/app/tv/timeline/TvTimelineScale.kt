package app.tv.timeline

import androidx.compose.ui.layout.e1_2
import androidx.compose.ui.layout.f_2

@JvmInline
value class TvTimelineScale private constructor(private val packed: Long) : f_2 {

    // y as a float goes into the high 32 bits, x / y into the low 32 bits
    constructor(x: Int, y: Int) : this(
        (y.toFloat().toRawBits().toLong() shl 32) or
            ((x.toFloat() / y.toFloat()).toRawBits().toLong() and 0xFFFFFFFFL)
    )

    /**
     * High half holds y, low half x / y, so (12, 4) yields (4.0, 3.0); a y of 0 makes the second
     * value infinite or NaN.
     */
    override fun a(intrinsicSize: Long, other: Long): Long {
        val scaleX = Float.fromBits((packed shr 32).toInt())
        val scaleY = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
        return e1_2.a(scaleX, scaleY)
    }
}
