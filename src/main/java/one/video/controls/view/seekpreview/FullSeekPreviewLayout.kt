/*
 * Hosts a seek preview child inside a frame, feeding it duration and position from a SeekBarView
 * and sizing and offsetting it from a SeekPreviewState. When seekBarView is reassigned, the
 * listener moves to the new view, so only the current one drives the preview. bind stores the
 * state and sets the child's scale and translation. onMeasure later shrinks the child by any scale
 * below 1, and onLayout centers it.
 */
package one.video.controls.view.seekpreview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ew1.ImageLoader
import iu1.SeekBarEventListener
import iu1.SeekBarView
import kotlin.math.max
import kotlin.math.min
import ou1.SeekPreviewLayout
import ou1.TimelineImages
import pu1.SeekPreviewState
import qs1.SeekPreviewLayoutBinding

public class FullSeekPreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), SeekPreviewLayout {

    private val binding = SeekPreviewLayoutBinding.inflate(LayoutInflater.from(context), this)

    public override val view: FullSeekPreviewLayout = this

    public override var timelineImages: TimelineImages? = null
        set(value) {
            field = value
            // The backing is black only while timeline images are set and transparent otherwise.
            binding.seekPreview.setBackgroundColor(if (timelineImages == null) Color.TRANSPARENT else Color.BLACK)
            binding.seekPreview.timelineImages = value
        }

    public override var seekBarView: SeekBarView? = null
        set(value) {
            // Detaches from the old view before attaching to the new one; a bound NewSeekBarView
            // replays its current position and duration to the listener when it is added.
            field?.removeListener(seekBarListener)
            value?.addListener(seekBarListener)
            field = value
        }

    private var state: SeekPreviewState? = null

    init {
        // The preview is drawn here without a border, outline clipping or an outline.
        binding.seekPreview.showBorder = false
        binding.seekPreview.clipToOutline = false
        binding.seekPreview.outlineProvider = null
        binding.seekPreview.setBackgroundColor(Color.TRANSPARENT)
    }

    private val seekBarListener = object : SeekBarEventListener {
        public override fun onDurationChanged(duration: Long) {
            binding.seekPreview.duration = duration
        }

        public override fun onPositionChanged(position: Long, fromUser: Boolean) {
            binding.seekPreview.position = position
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Centers the child; for example, a 300 px wide frame with a 200 px child gives paddingX
        // 50 and horizontal bounds 50..250.
        val paddingX = (measuredWidth - binding.seekPreview.measuredWidth) / 2
        val paddingY = (measuredHeight - binding.seekPreview.measuredHeight) / 2
        binding.seekPreview.layout(
            paddingX,
            paddingY,
            measuredWidth - paddingX,
            measuredHeight - paddingY
        )
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Until bind has supplied a state, the child keeps the measurement from super.
        val state = state ?: return
        // Scales below 1 shrink the measured size, while larger scales are capped at full size
        // here and applied in bind through scaleX and scaleY; for example, heightScale 0.5 on 400
        // px measures exactly 200 px.
        val measuredHeight = MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(heightMeasureSpec) * min(1f, state.heightScale())).toInt(), MeasureSpec.EXACTLY)
        val measuredWidth = MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthMeasureSpec) * min(1f, state.widthScale())).toInt(), MeasureSpec.EXACTLY)
        binding.seekPreview.measure(measuredWidth, measuredHeight)
    }

    public fun bind(state: SeekPreviewState) {
        this.state = state
        // Complements onMeasure: only scales above 1 take effect as view scale, so a 0.5 scale
        // leaves scaleX at 1.
        binding.seekPreview.scaleX = max(1f, state.widthScale())
        binding.seekPreview.scaleY = max(1f, state.heightScale())
        binding.seekPreview.translationX = state.offsetX()
        binding.seekPreview.translationY = state.offsetY()
    }

    public fun setImageLoader(imageLoader: ImageLoader) {
        binding.seekPreview.imageLoader = imageLoader
    }
}
