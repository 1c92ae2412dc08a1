/*
 * Draws a list of intervals as horizontal rounded bars centred vertically in the bounds, using
 * each interval's start and end directly as x coordinates in pixels. Every bar is minSize tall
 * except the one at selectedIndex, which grows toward maxSize by fraction. setSelectedIndex and
 * setFraction do not invalidate, so the owner must trigger the redraw. Level changes are handed to
 * an optional listener.
 */
package one.video.controls.view.seekbar.intervals.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class IntervalBarDrawable(
    color: Int,
    private val minSize: Float,
    private val maxSize: Float,
) : Drawable() {

    private val paint = Paint().apply {
        isAntiAlias = true
        this.color = color
    }

    private var intervals = emptyList<Interval>()
    private var selectedIndex = 0
    private var fraction = 0f
    private var levelListener: LevelListener? = null

    fun interface LevelListener {
        fun onLevel(level: Int): Boolean
    }

    fun setIntervals(list: List<Interval>) {
        intervals = list
        invalidateSelf()
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun setFraction(fraction: Float) {
        this.fraction = fraction
    }

    fun setLevelListener(listener: LevelListener?) {
        levelListener = listener
    }

    override fun draw(canvas: Canvas) {
        val cx = minSize
        val cy = bounds.centerY()
        for (i in intervals.indices) {
            // With minSize 4, maxSize 8 and fraction 0.5, the selected bar is 6 tall and spans
            // cy-3 to cy+3. A selectedIndex outside the list enlarges no bar.
            val height = minSize + when {
                i == selectedIndex -> (maxSize - minSize) * fraction
                else -> 0f
            }
            canvas.drawRoundRect(
                /* left = */ intervals[i].start,
                /* top = */ cy - height / 2f,
                /* right = */ intervals[i].end,
                /* bottom = */ cy - height / 2f + height,
                /* rx = */ cx,
                /* ry = */ cx,
                /* paint = */ paint,
            )
        }
    }

    override fun getOpacity() = when (paint.alpha) {
        255 -> PixelFormat.OPAQUE
        else -> PixelFormat.TRANSLUCENT
    }

    /**
     * A set listener decides the result; without one, the default handling applies.
     */
    override fun onLevelChange(level: Int): Boolean {
        return levelListener?.onLevel(level) ?: super.onLevelChange(level)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.setColorFilter(colorFilter)
    }
}
