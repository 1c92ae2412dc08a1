/*
 * Draws a horizontal playback bar in one of two modes: a single rounded track, or a row of
 * separate rounded segments once segment boundaries have been supplied. Each mode layers track,
 * buffer, progress and selection fills, plus an anchor ring and a thumb. Progress, buffering and
 * anchor are fractions of the measured width, and each setter invalidates so that onDraw repaints
 * with the new value. updateSegments posts the building of SegmentData pixel ranges, so
 * measuredWidth is read when the posted block runs, and onDraw switches to segment drawing as soon
 * as that list is non-empty. Sizes and colors are read once from styled attributes in init.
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
import kotlin.comparisons.maxOf
import one.android.tv.domain.entity.Progress
import one.android.tv.domain.entity.isUnspecified
import styles.AnchorStyle
import styles.ProgressColors
import styles.ThumbStyle
import one.android.tv.controls.utils.ProgressSplitPredicate
import one.android.tv.controls.utils.dpToPx
import one.android.tv.controls.utils.drawRing
import one.android.tv.controls.utils.drawCircle
import one.android.tv.controls.utils.drawRoundRect
import one.android.tv.controls.utils.indexOfFirstFrom

internal class VideoSegmentProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    /**
     * Playback position as a fraction of width. In segment mode, Unspecified hides both the
     * progress fill and the thumb.
     */
    var progress = Progress.Unspecified
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Buffered position as a width fraction, drawn under the progress fill. Unspecified skips the
     * buffer fill in both modes.
     */
    var buffering = Progress.Unspecified
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Second position that, together with progress, bounds the highlighted selection and places
     * the anchor ring. Both of these appear only while the view is focused.
     */
    var anchor = Progress.Unspecified
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Used as a lower bound on the fill's right x coordinate, so a value near zero still leaves a
     * small visible stub.
     */
    private val minBufferWidth = dpToPx(6)
    private val minProgressWidth = dpToPx(6)
    /**
     * Horizontal margin kept inside each segment's edges when placing the thumb, the anchor and
     * the selection ends through interpolate.
     */
    private val thumbInset = dpToPx(1.5f)

    private val colors: ProgressColors
    private val anchorStyle: AnchorStyle
    private val thumbStyle: ThumbStyle
    /**
     * Pixel ranges built by buildSegments. While the list is empty, onDraw draws one continuous
     * track instead.
     */
    private var segments: List<SegmentData> = listOf()

    /**
     * Used while focused in single-track mode; in segment mode it is used only for the segment
     * that contains the progress position.
     */
    private val focusedTrackHeight: Float
    private val trackHeight: Float
    private val cornerRadius: Float
    private val minorCornerRadius: Float
    private val segmentGap: Float
    private val segmentInset: Float
    private val thumbSize: Float
    private val anchorWidth: Float
    private val anchorHeight: Float

    /**
     * Shared by the track, buffer, progress and selection fills. Its color is reassigned before
     * each draw, so the draw order decides which fill shows on top.
     */
    private val trackPaint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 0f
        style = Paint.Style.FILL
    }
    private val anchorPaint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 0f
        style = Paint.Style.FILL
    }
    private val thumbPaint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 0f
        style = Paint.Style.FILL
    }

    init {
        // defStyle is passed as the default style attribute; every dimension below falls back to a
        // dp default when the attribute is absent.
        val a = context.obtainStyledAttributes(attrs, Styleable.SegmentProgress, defStyle, 0)
        try {
            colors = ProgressColors(context, a)
            anchorStyle = AnchorStyle(context, a)
            thumbStyle = ThumbStyle(context, a)
            focusedTrackHeight = a.getDimension(Styleable.SegmentProgress_focusedTrackHeight, dpToPx(9))
            trackHeight = a.getDimension(Styleable.SegmentProgress_trackHeight, dpToPx(6))
            cornerRadius = a.getDimension(Styleable.SegmentProgress_cornerRadius, dpToPx(5))
            minorCornerRadius = a.getDimension(Styleable.SegmentProgress_minorCornerRadius, dpToPx(3))
            thumbSize = a.getDimension(Styleable.SegmentProgress_thumbSize, dpToPx(9))
            anchorWidth = a.getDimension(Styleable.SegmentProgress_anchorWidth, dpToPx(6.5f))
            anchorHeight = a.getDimension(Styleable.SegmentProgress_anchorHeight, dpToPx(3))
            segmentGap = a.getDimension(Styleable.SegmentProgress_segmentGap, dpToPx(9))
            segmentInset = a.getDimension(Styleable.SegmentProgress_segmentInset, dpToPx(1.5f))
        } finally {
            // Sits in finally so the TypedArray is recycled even if one of the style constructors
            // throws.
            a.recycle()
        }
    }

    /**
     * NaN means no segment contained the anchor, so nothing is drawn. The ring is centered
     * vertically in the view.
     */
    private fun drawAnchor(canvas: Canvas, anchorX: Float) {
        if (!anchorX.isNaN())
            canvas.drawRing(
                anchorPaint,
                anchorStyle.primaryColor,
                anchorStyle.secondaryColor,
                anchorWidth,
                anchorHeight,
                anchorX,
                measuredHeight / 2f
            )
    }

    /**
     * Fills the buffered part of one segment. The buffered x becomes a 0..1 fraction of this
     * segment, which is scaled by segmentWidthBase, the inner width. Segments wholly before the
     * buffer get fraction 1; those wholly after get 0 and are skipped, except the one starting at
     * x 0, which always shows a stub. Example: segment 200..400, width 1000 and buffering 0.3 give
     * x 300 and fraction 0.5.
     */
    private fun drawBuffer(
        canvas: Canvas, start: Float, stop: Float,
        topTrack: Float, heightTrack: Float, segmentWidthBase: Float, cornerTrack: Float,
    ) {
        if (buffering.isSpecified) {
            val fraction = fractionOf(start, stop, measuredWidth * buffering.value)
            if (fraction > 0f || start == 0f) {
                val right = max(minBufferWidth, start + segmentInset + segmentWidthBase * fraction)
                trackPaint.color = colors.bufferColor(isEnabled, isFocused)
                canvas.drawRoundRect(
                    trackPaint, start + segmentInset, topTrack, right, heightTrack,
                    cornerTrack
                )
            }
        }
    }

    /**
     * Works like drawBuffer, but the fill is drawn whenever the progress x is at or past the
     * segment start. Every segment left of the playhead is therefore filled completely, and the
     * segment containing it is filled partially.
     */
    private fun drawProgress(
        canvas: Canvas, start: Float, stop: Float,
        topTrack: Float, heightTrack: Float, segmentWidthBase: Float, cornerTrack: Float,
    ) {
        if (progress.isSpecified) {
            val progressX = measuredWidth * progress.value
            val fraction = fractionOf(start, stop, progressX)
            if (progressX >= start) {
                val right = max(minProgressWidth, start + segmentInset + segmentWidthBase * fraction)
                trackPaint.color = colors.progressColor(isEnabled, isFocused, false)
                canvas.drawRoundRect(
                    trackPaint, start + segmentInset, topTrack, right, heightTrack,
                    cornerTrack
                )
            }
        }
    }

    /**
     * NaN keeps the thumb hidden. It is drawn after the anchor, so it sits on top of it.
     */
    private fun drawThumb(canvas: Canvas, thumbX: Float) {
        if (!thumbX.isNaN()) {
            thumbPaint.color = thumbStyle.color
            canvas.drawCircle(thumbPaint, thumbSize, thumbX, measuredHeight / 2f)
        }
    }

    /**
     * Layers the full-width track, then buffer and progress, then the selection and anchor when
     * enabled, focused and anchored, and finally the thumb when enabled and focused.
     */
    private fun drawSingleTrack(canvas: Canvas) {
        val height = if (isFocused) focusedTrackHeight else trackHeight
        // measuredHeight / 2 is integer division, so an odd height moves the center down to the
        // lower whole pixel.
        val topY = measuredHeight / 2 - height / 2f
        val bottomY = measuredHeight / 2 + height / 2f
        val cornerRadius = this.cornerRadius

        trackPaint.color = colors.trackColor(isEnabled, isFocused)
        canvas.drawRoundRect(
            trackPaint, 0f, topY, measuredWidth.toFloat(),
            bottomY, cornerRadius
        )
        if (buffering.isSpecified) {
            trackPaint.color = colors.bufferColor(isEnabled, isFocused)
            val bufferWidth = max(minBufferWidth, buffering.value * measuredWidth)
            canvas.drawRoundRect(trackPaint, 0f, topY, bufferWidth, bottomY, cornerRadius)
        }
        trackPaint.color = colors.progressColor(isEnabled, isFocused, isFocused)
        val progressWidth = max(minBufferWidth, progress.value * measuredWidth)
        canvas.drawRoundRect(trackPaint, 0f, topY, progressWidth, bottomY, cornerRadius)

        if (isEnabled && isFocused && anchor.isSpecified) {
            trackPaint.color = colors.selectionColor(progress, anchor)
            // Runs from the smaller of the two x positions to the progress x. Example: width 1000,
            // progress 0.6 and anchor 0.2 give 200..600.
            val (start, stop) = min(
                measuredWidth * progress.value,
                measuredWidth * anchor.value,
            ) to (measuredWidth * progress.value)
            canvas.drawRoundRect(trackPaint, start, topY, stop, bottomY, cornerRadius)

            drawAnchor(canvas, measuredWidth * anchor.value)
        }
        if (isEnabled && isFocused)
            drawThumb(canvas, measuredWidth * progress.value)
    }

    /**
     * Highlights the part of one segment that lies between the lower and the higher of progress
     * and anchor. A segment ending before the low end, or starting after the high end, gets NaN
     * and is skipped. Ends beyond the segment clamp to its trimmed edges. Example: segment 0..500,
     * thumbInset 2, low 100 and high 800 give left 101.2 and right 498.
     */
    private fun drawSelection(
        canvas: Canvas,
        start: Float,
        stop: Float,
        topTrack: Float,
        heightTrack: Float,
    ) {
        if (
            progress.isSpecified && anchor.isSpecified &&
            isFocused
        ) {
            val low = measuredWidth * min(progress.value, anchor.value)
            val high = measuredWidth * max(progress.value, anchor.value)

            val left = if (low <= stop)
                interpolate(start + thumbInset, stop - thumbInset, fractionOf(start, stop, low))
            else Float.NaN

            val right = if (high >= start)
                interpolate(start + thumbInset, stop - thumbInset, fractionOf(start, stop, high))
            else Float.NaN

            if (!left.isNaN() && !right.isNaN()) {
                trackPaint.color = colors.selectionColor(progress, anchor)
                canvas.drawRoundRect(
                    trackPaint,
                    left,
                    topTrack,
                    right,
                    heightTrack,
                    min(heightTrack / 2f, (right - left) / 2f)
                )
            }
        }
    }

    /**
     * For each segment, draws track, buffer, progress and selection in that order, and records the
     * anchor and thumb x in the segment that contains each. Both are drawn after the loop so later
     * segments cannot paint over them. A position on a shared boundary matches two segments, and
     * the later one wins.
     */
    private fun drawSegments(canvas: Canvas) {
        var anchorX: Float = Float.NaN
        var progressX: Float = Float.NaN

        for (segment in segments.listIterator()) {
            val (start, stop) = segment
            // Inner width after insetting both sides, so right equals stop - segmentInset.
            val trackWidth = stop - start - segmentInset * 2
            val right = start + segmentInset + trackWidth

            // The segment holding the playhead is raised to focusedTrackHeight, unless progress is
            // unspecified or the view is unfocused with no anchor.
            val trackHeight = when {
                progress.isUnspecified ||
                    (anchor.isUnspecified && !isFocused) -> this.trackHeight
                measuredWidth * progress.value in (start..stop) -> focusedTrackHeight
                else -> this.trackHeight
            }

            val top = measuredHeight / 2 - trackHeight / 2f
            val bottom = measuredHeight / 2 + trackHeight / 2f

            val maxCornerRadius = min(bottom / 2f, trackWidth / 2f)

            trackPaint.color = colors.trackColor(isEnabled, isFocused)
            canvas.drawRoundRect(
                trackPaint,
                start + segmentInset,
                top,
                right,
                bottom,
                maxCornerRadius
            )

            drawBuffer(
                canvas, start, stop, top, bottom, trackWidth, maxCornerRadius
            )

            drawProgress(
                canvas, start, stop, top, bottom, trackWidth, maxCornerRadius
            )

            drawSelection(canvas, start, stop, top, bottom)

            if (anchor.isSpecified && isFocused) {
                val anchorProgress = measuredWidth * anchor.value
                // Maps the anchor into the trimmed span so the ring stays inside its segment.
                // Example: segment 0..500, inset 2 and anchor x 250 give fraction 0.5 and anchorX
                // 250.
                if (anchorProgress in (start..stop)) {
                    anchorX = interpolate(
                        start + thumbInset, stop - thumbInset,
                        fractionOf(start, stop, anchorProgress)
                    )
                }
            }

            if (progress.isSpecified && isFocused) {
                val videoProgress = measuredWidth * progress.value
                if (videoProgress in (start..stop)) {
                    progressX = interpolate(
                        start + thumbInset, stop - thumbInset,
                        fractionOf(start, stop, videoProgress)
                    )
                }
            }
        }

        drawAnchor(canvas, anchorX)
        drawThumb(canvas, progressX)
    }

    // Linear interpolation between start and stop.
    private fun interpolate(start: Float, stop: Float, fraction: Float): Float =
        (1 - fraction) * start + fraction * stop

    // Position of value within [start, stop], clamped to 0..1.
    private fun fractionOf(start: Float, stop: Float, value: Float): Float {
        // The early returns also cover a zero-length range where start == stop, so the division
        // never sees a zero denominator.
        if (value <= start) return 0f
        if (value >= stop) return 1f
        return (value - start) / (stop - start)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A non-empty list only exists once a posted buildSegments has run.
        if (segments.isNotEmpty())
            drawSegments(canvas)
        else drawSingleTrack(canvas)
    }

    /**
     * The desired height fits the largest of twice thumbSize, twice anchorWidth and both track
     * heights, each truncated by toInt. Example: thumbSize 9.5 px and anchorWidth 6.5 px give 18
     * and 12. Width is taken straight from the spec size, whatever its mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var height = maxOf(
            thumbSize.toInt() * 2, anchorWidth.toInt() * 2,
            focusedTrackHeight.toInt(), trackHeight.toInt()
        )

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
     * Because of post, measuredWidth is read when the block runs. Until then, the previous segment
     * list stays in use.
     */
    fun updateSegments(segments: List<Progress>) {
        post {
            buildSegments(this, segments)
        }
    }

    private data class SegmentData(val start: Float, val stop: Float)

    companion object {

        /**
         * Each segment stops where the next one starts. When indexOfFirstFrom returns -1, the
         * last segment runs to Progress(1f), the full width. Example: width 1000 and a returned
         * index for value 0.4 give a segment 0..400, and the next one starts at 400.
         */
        private fun buildSegments(self: VideoSegmentProgressView, segments: List<Progress>) {
            val gap = self.segmentGap
            val width = self.measuredWidth.toFloat()
            // The whole list is built first and then assigned at once, so onDraw sees either the
            // old segments or the new ones.
            self.segments = buildList {
                var index = 0
                while (index < segments.size) {
                    val start = segments[index].value * width
                    // The search runs from the current index to the last element. The predicate
                    // receives the width, this segment's start x and the gap, and the returned
                    // index becomes the next segment's start.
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
                            stop.value * width
                        )
                    )
                }
            }
            // Schedules a repaint, and onDraw then takes the segment path whenever the new list is
            // non-empty.
            self.postInvalidate()
        }
    }
}
