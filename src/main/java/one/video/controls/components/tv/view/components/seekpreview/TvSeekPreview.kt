/*
 * Shows a seek preview as a vertical, centred stack holding a title, a timeline thumbnail and the
 * current position as text. State arrives through bind and the state holder. applyState shows or
 * hides the whole view and writes text and timeline fields only when they differ. Setting
 * timelineImages installs the frames, toggles the thumbnail and sizes it to fit a fixed box while
 * keeping the frame's aspect ratio. The image loader is handed straight to the timeline preview.
 */
package one.video.controls.components.tv.view.components.seekpreview

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import imageloader.ImageLoader
import one.video.controls.components.tv.component.utils.TvDurationDisplayFormat
import one.video.controls.components.tv.view.state.SeekPreviewState
import previewbinding.TvSeekPreviewBinding
import timeformat.formatDuration
import timeline.TimelineImages
import viewstate.StateHolder
import viewutils.DisplayUnits

class TvSeekPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val durationFormat = TvDurationDisplayFormat.Simple

    init {
        orientation = VERTICAL
        horizontalGravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Inflated with this view as parent. Everything starts hidden until a visible state, timeline
     * images or a non-empty title arrive.
     */
    private val views = TvSeekPreviewBinding.inflate(LayoutInflater.from(context), this).apply {
        visibility = GONE
        timelinePreview.isVisible = false
        titleText.isVisible = false
    }

    val stateHolder = StateHolder<SeekPreviewState> { applyState(this, it) }

    fun bind(state: SeekPreviewState?) {
        stateHolder.update(state)
    }

    /**
     * A null value hides the thumbnail and leaves its last size in place. A non-null value resizes
     * it before the layout request.
     */
    var timelineImages: TimelineImages? = null
        set(value) {
            field = value
            views.timelinePreview.setTimelineImages(value)
            views.timelinePreview.isVisible = value != null

            value?.let { images ->
                val fitSize = calculateFitSize(images)
                views.timelinePreview.updateLayoutParams {
                    width = fitSize.width
                    height = fitSize.height
                }
            }

            requestLayout()
        }

    fun setImageLoader(imageLoader: ImageLoader) {
        views.timelinePreview.setImageLoader(imageLoader)
    }

    private companion object {
        /**
         * The fit box is 192 by 162 dp, converted to pixels and truncated. The box is swapped for
         * frames that are not wider than tall.
         */
        private val previewWidth = DisplayUnits.dp(192).toInt()
        private val previewHeight = DisplayUnits.dp(162).toInt()

        // Fits the frame into the preview box while keeping its aspect ratio.
        private fun calculateFitSize(timelineImages: TimelineImages): Size {
            // Taking the box as 192x162 px, a 320x180 frame (ratio 1.78) is wider than the box
            // ratio 1.19, so it becomes 192x108. A 180x320 frame uses the box 162x192 and becomes
            // 108x192. A square frame is not above 1, so it uses 162x192 and becomes 162x162.
            var fitSize = Size(timelineImages.frameWidth(), timelineImages.frameHeight())
            val imageRatio = fitSize.width.toFloat() / fitSize.height
            val containerSize = if (imageRatio > 1f) {
                Size(previewWidth, previewHeight)
            } else {
                Size(previewHeight, previewWidth)
            }
            val containerRatio = containerSize.width.toFloat() / containerSize.height
            fitSize = if (imageRatio > containerRatio) {
                Size(containerSize.width, (containerSize.width / imageRatio).toInt())
            } else {
                Size((containerSize.height * imageRatio).toInt(), containerSize.height)
            }
            return fitSize
        }

        private fun applyState(view: TvSeekPreview, state: SeekPreviewState) {
            if ((view.visibility == VISIBLE) != state.isVisible()) {
                view.visibility = if (state.isVisible()) VISIBLE else GONE
            }
            if (state.isVisible()) {
                val v = view.views
                // Each field is assigned only when it differs, so repeating the same state does
                // not reset the views.
                if (v.titleText.text != state.title()) v.titleText.text = state.title()
                // The title is shown once it is non-empty and is never hidden here again. A later
                // empty title leaves an empty but visible line.
                if (!v.titleText.isVisible && state.title().isNotEmpty()) v.titleText.isVisible = true
                if (v.timelinePreview.duration != om1.a_2.x(state.duration())) v.timelinePreview.duration = om1.a_2.x(state.duration())
                // The position text uses the simple duration format. Unlike the duration above,
                // the timeline position below is set on every visible update without a comparison.
                val durationText = formatDuration(state.position(), view.durationFormat)
                if (v.positionText.text != durationText) v.positionText.text = durationText
                v.timelinePreview.position = om1.a_2.x(state.position())
            }
        }
    }
}
