/*
 * Draws a row of rounded segments for picking among positions, raising and recoloring the segment
 * that contains the position at selectedIndex. updateSegments stores the positions in progressList
 * at once, and posts the pixel layout into segments, built the same way as in
 * VideoSegmentProgressView. setSelected changes which entry is highlighted and requests a redraw.
 * onDraw reads progressList[selectedIndex], so selectedIndex has to be a valid index into the
 * current list whenever the view draws.
 */
package one.android.tv.controls.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import attrs.Styleable
import kotlin.math.max
import kotlin.math.min
import one.android.tv.domain.entity.Progress
import styles.ProgressColors
import one.android.tv.controls.utils.ProgressSplitPredicate
import one.android.tv.controls.utils.dpToPx
import one.android.tv.controls.utils.drawRoundRect
import one.android.tv.controls.utils.indexOfFirstFrom

class VideoSegmentSelectProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    private val colors: ProgressColors
    private val activeSegmentHeight: Float
    private val segmentHeight: Float
    private val activeCornerRadius: Float
    private val cornerRadius: Float
    private val segmentGap: Float
    private val segmentInset: Float

    /**
     * Positions given to updateSegments, as width fractions. Only the entry at selectedIndex is
     * read when drawing.
     */
    var progressList: List<Progress> = listOf()

    /**
     * Assigning this directly does not redraw, unlike setSelected.
     */
    var selectedIndex: Int = 0

    /**
     * Pixel ranges from buildSegments. The list stays empty until the posted build runs, so no
     * segment is drawn before then.
     */
    var segments: List<SegmentData> = listOf()

    private val trackPaint: Paint = Paint().apply {
        isAntiAlias = true
    }

    init {
        val a = context.obtainStyledAttributes(attrs, Styleable.SegmentProgress, defStyle, 0)
        try {
            colors = ProgressColors(context, a)
            // Reuses the SegmentProgress attributes: the focused height and the main corner radius
            // style the selected segment, and the plain ones style the rest.
            activeSegmentHeight = a.getDimension(Styleable.SegmentProgress_focusedTrackHeight, dpToPx(9))
            segmentHeight = a.getDimension(Styleable.SegmentProgress_trackHeight, dpToPx(6))
            activeCornerRadius = a.getDimension(Styleable.SegmentProgress_cornerRadius, dpToPx(5))
            cornerRadius = a.getDimension(Styleable.SegmentProgress_minorCornerRadius, dpToPx(3))
            segmentGap = a.getDimension(Styleable.SegmentProgress_segmentGap, dpToPx(9))
            segmentInset = a.getDimension(Styleable.SegmentProgress_segmentInset, dpToPx(1.5f))
        } finally {
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Selected position in pixels. Example: width 1000 and value 0.35 give 350.
        val progress = measuredWidth * progressList[selectedIndex].value
        segments.forEach {
            val (start, stop) = it
            // Half-open test, so a position on a shared boundary belongs only to the later
            // segment. Example: segments 0..350 and 350..700 with x 350 select the second.
            val selected = start <= progress && progress < stop

            val segmentWidth = stop - start - segmentInset * 2
            val right = start + segmentInset + segmentWidth
            val segmentHeight = if (selected) activeSegmentHeight else segmentHeight
            val cornerRadius = if (selected) activeCornerRadius else cornerRadius
            val top = measuredHeight / 2 - segmentHeight / 2f
            val bottom = measuredHeight / 2 + segmentHeight / 2f

            // Caps the radius at half the inner width so narrow segments still form a valid
            // rounded rectangle.
            val maxCornerRadius = minOf(cornerRadius, segmentWidth / 2f)

            trackPaint.color = colors.trackColor(isEnabled, isFocused)
            canvas.drawRoundRect(
                trackPaint,
                start + segmentInset,
                top,
                right,
                bottom,
                maxCornerRadius,
            )

            // Draws a progress-colored fill over the base for the selected segment and for
            // segments lying wholly before the selected x.
            if ((start < progress && progress >= stop) || selected) {
                trackPaint.color = colors.progressColor(isEnabled, false, selected)
                canvas.drawRoundRect(
                    trackPaint,
                    start + segmentInset,
                    top,
                    right,
                    bottom,
                    maxCornerRadius,
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The desired height is the taller of the two segment heights, so a selected segment
        // always fits. Width comes straight from the spec size.
        var height = max(activeSegmentHeight.toInt(), segmentHeight.toInt())

        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        // EXACTLY takes the parent's size, AT_MOST shrinks the desired height to fit, and
        // UNSPECIFIED keeps the desired height.
        height = when (heightSpecMode) {
            MeasureSpec.EXACTLY -> heightSpecSize
            MeasureSpec.AT_MOST -> min(height, heightSpecSize)
            else -> height
        }

        setMeasuredDimension(widthSpecSize, height)
    }

    /**
     * Also schedules a redraw; postInvalidate may be called from outside the UI thread.
     */
    fun setSelected(index: Int) {
        selectedIndex = index
        postInvalidate()
    }


    /**
     * progressList is replaced right away while segments is rebuilt later, so a redraw in between
     * uses the new positions with the old pixel ranges.
     */
    fun updateSegments(segments: List<Progress>) {
        progressList = segments
        post {
            buildSegments(this, segments)
        }
    }

    data class SegmentData(val start: Float, val stop: Float)

    companion object {

        /**
         * Segments are built the same way as in VideoSegmentProgressView: each stop is the next
         * start, and -1 from indexOfFirstFrom extends the last segment to full width.
         */
        private fun buildSegments(self: VideoSegmentSelectProgressView, segments: List<Progress>) {
            val gap = self.segmentGap
            val width = self.measuredWidth.toFloat()
            self.segments = buildList {
                var index = 0
                while (index < segments.size) {
                    val start = segments[index].value * width
                    index = segments.indexOfFirstFrom(
                        index, segments.size - 1,
                        ProgressSplitPredicate(width, start, gap)
                    )
                    val stop = if (index == -1) {
                        index = segments.size
                        Progress(1f)
                    } else {
                        segments[index]
                    }
                    add(
                        SegmentData(
                            start,
                            stop.value * width)
                    )
                }
            }
            // Repaints so the new ranges are drawn against the current selectedIndex.
            self.postInvalidate()
        }
    }
}
