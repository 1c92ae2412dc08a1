/*
 * Overlays a seek preview above a seek bar: a thumbnail, a text label and a timeline-intervals
 * strip that follow the current seek position. The seek bar listener stores position and duration,
 * then calls refreshPreview to push them into the child views. On a position change it also calls
 * updatePositions, which slides the children horizontally with translationX. onLayout stacks the
 * visible children vertically above the seek bar and then calls updatePositions, so a layout pass
 * always ends with the children placed horizontally. Setting timelineImages shows or hides the
 * thumbnail and intervals and sizes the thumbnail with computeThumbSize.
 */
package one.video.controls.view.seekpreview

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import databinding.SeekPreviewBinding
import imageloader.ImageLoader
import intervals.TimelineIntervals
import kotlin.math.max
import kotlin.math.min
import seekbar.SeekBarListener
import seekbar.SeekBarView
import timeline.TimelineImages
import timeline.TimelinePreview
import units.DpUnits

internal class SeekPreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes), TimelinePreview {
    private val binding = SeekPreviewBinding.inflate(LayoutInflater.from(context), this)
    private val self = this
    /**
     * -1 means no value reported yet; refreshPreview, updatePositions and onLayout each skip work
     * until a real value arrives.
     */
    private var position: Long = -1
    private var duration: Long = -1

    /**
     * A duration change requests layout, but a position change does not: moving the children only
     * needs new translationX values, not a layout pass.
     */
    private val listener = object : SeekBarListener {
        override fun onDurationChanged(duration: Long) {
            this@SeekPreviewLayout.duration = duration
            refreshPreview()
            requestLayout()
        }

        override fun onPositionChanged(position: Long, fromUser: Boolean) {
            this@SeekPreviewLayout.position = position

            refreshPreview()
            updatePositions()
        }
    }

    /**
     * Any assignment hides the label and shows the intervals only when timeline images exist, then
     * requests a new layout.
     */
    private var currentIntervalsItem: TimelineIntervals.Item? = null
        set(value) {
            field = value
            binding.label.isGone = true
            binding.intervals.isVisible = timelineImages != null
            requestLayout()
        }

    override var timelineImages: TimelineImages? = null
        set(value) {
            field = value
            binding.preview.setTimelineImages(value)
            binding.preview.isVisible = value != null
            binding.intervals.isVisible = value != null
            value?.let {
                // Update the size
                val bounds = computeThumbSize(it)
                binding.preview.apply {
                    val params = layoutParams
                    params.width = bounds.width
                    params.height = bounds.height
                    layoutParams = params
                }
            }
            requestLayout()
        }

    /**
     * Moves the listener from the old seek bar to the new one, so only the current bar updates
     * this view.
     */
    override var seekBarView: SeekBarView? = null
        set(value) {
            field?.removeListener(listener)
            value?.addListener(listener)
            field = value
        }

    override val view: SeekPreviewLayout
        get() = self

    /**
     * All children start hidden; the thumbnail and intervals appear once timelineImages is set.
     */
    init {
        binding.preview.isGone = true
        binding.label.isGone = true
        binding.intervals.isGone = true
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        binding.preview.setImageLoader(imageLoader)
    }

    /**
     * Does nothing while this view is not visible; onVisibilityChanged calls it again, so the
     * state stored meanwhile is applied then. The intervals are bound to position / 1000, e.g.
     * 61500 gives 61.
     */
    fun refreshPreview() {
        if (visibility != VISIBLE) {
            return
        }

        if (position != -1L) {
            binding.preview.position = position
            binding.intervals.bind((position / 1000).toInt())
        }

        // The duration is assigned only when it differs from the value the preview already holds.
        if (duration != -1L && duration != binding.preview.duration) {
            binding.preview.duration = duration
        }

        if (binding.label.text != null) {
            binding.label.text = null
        }
    }

    /**
     * The percent is position / duration, e.g. 30000 / 120000 = 0.25. The thumbnail's left edge is
     * computed first so the intervals and label can be centred on it.
     */
    fun updatePositions() {
        if (visibility != VISIBLE) {
            return
        }

        if (position != -1L && duration != -1L && duration != 0L) {
            val percent = position / duration.toFloat()
            val previewTab = positionForPercent(binding.preview, percent)

            if (binding.intervals.visibility == View.VISIBLE) {
                binding.intervals.translationX = getCenteredX(binding.intervals, percent, previewTab).toFloat()
            }

            if (binding.label.visibility == View.VISIBLE) {
                binding.label.translationX = getCenteredX(binding.label, percent, previewTab).toFloat()
            }

            if (binding.preview.visibility == View.VISIBLE) {
                binding.preview.translationX = previewTab.toFloat()
            }
        }
    }

    // Position a view horizontally so that it's centered on the preview thumbnail, or, if
    // no thumbnail is present, at a percentage of the way across the full seek bar width.
    fun getCenteredX(view: View, percent: Float, position: Int): Int {
        return if (binding.preview.visibility == View.VISIBLE) {
            val cx = position + binding.preview.measuredWidth / 2
            val mx = cx - view.measuredWidth / 2
            clampToBounds(view, position = mx)
        } else {
            positionForPercent(view, percent)
        }
    }

    /**
     * For example, with width 1000, padding 20 on each side, percent 0.25 and a view 160 wide: 20
     * + 960 * 0.25 - 80 = 180, which lies inside the clamp range of 20 to 820.
     */
    fun positionForPercent(view: View, percent: Float): Int {
        val seekBarWidth: Int = width - paddingLeft - paddingRight
        val left = paddingLeft + seekBarWidth * percent - view.measuredWidth / 2
        return clampToBounds(view, left.toInt())
    }

    // Clamps a view's left position so that it stays within this layout's padded bounds.
    fun clampToBounds(view: View, position: Int): Int {
        return min(
            a = max(paddingLeft, position),
            b = width - view.measuredWidth - paddingRight,
        )
    }

    /**
     * Every child is laid out at left 0, and updatePositions then supplies the horizontal offset.
     * Stacking starts at the seek bar's top, or at the bottom of this view when no seek bar is
     * set.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (position == -1L || (duration == -1L) or (duration == 0L)) {
            return
        }
        var y: Int = seekBarView?.view?.top ?: measuredHeight

        // Stack the visible views upwards from the top of the seek bar: the timeline
        // intervals first, then the label, then the preview thumbnail.

        if (binding.intervals.visibility == View.VISIBLE) {
            y -= binding.intervals.measuredHeight + dp16
            layoutAt(binding.intervals, 0, y)
        }

        if (binding.label.visibility == View.VISIBLE) {
            y -= binding.label.measuredHeight + dp4
            layoutAt(binding.label, 0, y)
        }

        if (binding.preview.visibility == View.VISIBLE) {
            y -= binding.preview.measuredHeight + dp8
            layoutAt(binding.preview, 0, y)
        }

        updatePositions()
    }

    /**
     * Children are measured with this layout's own specs; the thumbnail's fixed size comes from
     * the layout params set in the timelineImages setter.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        refreshPreview()
    }

    companion object {

        val thumbWidth = DpUnits.dpToPx(160).toInt()
        val thumbHeight = DpUnits.dpToPx(135).toInt()

        val dp4 = DpUnits.dpToPx(4).toInt()
        val dp8 = DpUnits.dpToPx(8).toInt()
        val dp16 = DpUnits.dpToPx(16).toInt()

        /**
         * Fits the image into a 160×135 dp box, rotated to 135×160 for images that are not wider
         * than tall, while keeping the image's aspect ratio. For example, 1920×1080 has a ratio of
         * about 1.78 against a box ratio of about 1.19, so the result is 160 wide and about 90
         * tall. A portrait 1080×1920 has a ratio of 0.5625 against 0.84, so the result is 160 tall
         * and 90 wide.
         */
        fun computeThumbSize(timelineImages: TimelineImages): Size {
            val imageSize = Size(timelineImages.width, timelineImages.height)
            val aspectRatio = imageSize.width / imageSize.height.toFloat()
            val targetSize = if (aspectRatio > 1f) {
                Size(Companion.thumbWidth, Companion.thumbHeight)
            } else {
                Size(Companion.thumbHeight, Companion.thumbWidth)
            }

            val targetAspectRatio = targetSize.width / targetSize.height.toFloat()

            return when {
                aspectRatio > targetAspectRatio -> Size(targetSize.width, (targetSize.width / aspectRatio).toInt())
                else -> Size((targetSize.height * aspectRatio).toInt(), targetSize.height)
            }
        }

        private fun layoutAt(view: View, left: Int, top: Int) {
            view.layout(left, top, left + view.measuredWidth, top + view.measuredHeight)
        }
    }
}
