package app.tv.timeline

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ScaleFactor

@JvmInline
value class TvTimelineScale private constructor(private val packed: Long) : ContentScale {

    // y as a float goes into the high 32 bits, x / y into the low 32 bits
    constructor(x: Int, y: Int) : this(
        (y.toFloat().toRawBits().toLong() shl 32) or
            ((x.toFloat() / y.toFloat()).toRawBits().toLong() and 0xFFFFFFFFL)
    )

    /**
     * High half holds y, low half x / y, so (12, 4) yields (4.0, 3.0); a y of 0 makes the second
     * value infinite or NaN.
     */
    override fun computeScaleFactor(srcSize: Size, dstSize: Size): ScaleFactor {
        val scaleX = Float.fromBits((packed shr 32).toInt())
        val scaleY = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
        return ScaleFactor(scaleX, scaleY)
    }
}
