/*
 * Holds one seek preview image in a frame, then sizes, centers and moves it from the scale and
 * translation values given to bind. bind splits each scale factor. Values above 1 become view
 * scale on the image. Values below 1 are stored and used in onMeasure to shrink the image's exact
 * size, and onLayout then centers it. Position, image loader and timeline images are passed
 * straight to the image. bind does not request layout, so a new shrink factor takes effect only on
 * the next measure pass.
 */
package one.video.controls.views.preview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.media3.common.util.UnstableApi
import loader.LocationDelegate
import timeline.TimelineImages
import kotlin.math.min

@UnstableApi
internal class FullSeekPreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val seekPreviewImage = VideoSeekPreviewImage(context)

    // Factors below 1 shrink the measured preview, factors above 1 are applied as view scale in bind.
    private var previewScaleX: Float
    private var previewScaleY: Float

    fun bind(scaleX: Float, scaleY: Float, translateX: Float, translateY: Float) {
        // A factor of 0.5 leaves the view scale at 1 here, and onMeasure shrinks the image
        // instead.
        seekPreviewImage.scaleX = scaleX.coerceAtLeast(1f)
        seekPreviewImage.scaleY = scaleY.coerceAtLeast(1f)

        previewScaleX = scaleX
        previewScaleY = scaleY

        seekPreviewImage.translationX = translateX
        seekPreviewImage.translationY = translateY
    }

    fun setPosition(positionSeconds: Long, durationSeconds: Long) {
        seekPreviewImage.setPosition(positionSeconds, durationSeconds)
    }

    var imageLoader: LocationDelegate?
        get() = seekPreviewImage.imageLoader
        set(value) {
            seekPreviewImage.imageLoader = value
        }

    var timelineImages: TimelineImages?
        get() = seekPreviewImage.timelineThumbs
        set(value) {
            // Assigns only when the value differs, so an equal value never reaches the image's
            // setter.
            if (seekPreviewImage.timelineThumbs != value) {
                seekPreviewImage.timelineThumbs = value
            }
        }

    init {
        seekPreviewImage.clipToOutline = false
        seekPreviewImage.outlineProvider = null
        seekPreviewImage.setHasBorder(false)
        seekPreviewImage.setBackgroundColor(Color.TRANSPARENT)
        addView(seekPreviewImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Starts unscaled, so the image fills the frame until bind is called.
        previewScaleY = 1f
        previewScaleX = 1f
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // For example, a frame 400 wide with an image 200 wide gives an inset of 100, so the image
        // spans 100 to 300.
        val xStartInset = (measuredWidth - seekPreviewImage.measuredWidth) / 2
        val yStartInset = (measuredHeight - seekPreviewImage.measuredHeight) / 2
        seekPreviewImage.layout(
            xStartInset,
            yStartInset,
            right - left - xStartInset,
            bottom - top - yStartInset
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // With a height of 300 and previewScaleY of 0.5, the image gets exactly 150; factors of 1
        // or more keep the full size.
        val heightSpec = MeasureSpec.makeMeasureSpec(
            (MeasureSpec.getSize(heightMeasureSpec) * min(1f, previewScaleY)).toInt(),
            MeasureSpec.EXACTLY
        )
        val widthSpec = MeasureSpec.makeMeasureSpec(
            (widthSize * min(1f, previewScaleX)).toInt(),
            MeasureSpec.EXACTLY
        )
        // super sizes the frame from its own specs; only the image is measured again with the
        // shrunk specs.
        seekPreviewImage.measure(widthSpec, heightSpec)
    }

}
