/*
 * Wraps a seek bar in a FrameLayout. Colours and text sizes are read from XML attributes once and
 * handed to a SeekBarController, which holds the positions and thumb state. Playback data comes in
 * through bind and updatePosition. User drags go out through the inner change listener: it updates
 * the controller, notifies every registered SeekBarListener and, on release, asks the seek
 * listener to seek. Requested visibility and alpha are kept in fields, so an always-visible style
 * can override what is shown while the thumb still follows what was asked for.
 */
package one.video.controls.view.seekbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import intervals.Intervals
import model.SeekBarModel
import resources.Attrs
import resources.Dimens
import resources.Styleable
import resources.ThemeDefaults
import style.ControlsStyle
import java.util.concurrent.CopyOnWriteArrayList

@SuppressLint("CustomViewStyleable")
class SeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Created on first access from init. The lambda reaches controller only when a layout change
     * fires, after construction, so it does not matter that controller is declared below init.
     */
    private val thumbLayoutListenerLazy =
        lazy {
            View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                controller.updateThumb()
            }
        }

    /**
     * Last model given to bind, compared by equality; null until the first bind.
     */
    private var boundModel: SeekBarModel? = null

    val intervals: Intervals?
        get() = null

    val seekListener: SeekListener?
        get() = controller.getSeekListener()

    /**
     * True when the latest progress change came from the user.
     */
    private var isTracking = false
    /**
     * True between the start and the stop of a touch drag; while set, bind leaves progress and
     * buffer alone.
     */
    private var isTrackingTouch = false
    /**
     * Visibility last requested by callers, which may differ from the shown visibility when the
     * style forces it.
     */
    private var visible = false

    /**
     * Alpha last requested by callers, kept so a style change can re-apply it.
     */
    private var alphaValue: Float = 1.0f

    /**
     * The initializer bypasses this setter, so the controller, created later, is not touched
     * during construction.
     */
    var controlsStyle: ControlsStyle = ControlsStyle.createDefault()
        set(value) {
            field = value
            controller.setControlsStyle(value)

            // Goes through the overridden setVisibility and setAlpha so the new style's
            // always-visible rule applies at once to the stored values.
            visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }

            alpha = alphaValue

            controller.updateThumb()
        }

    private val style = loadStyle(attrs)

    init {
        addOnLayoutChangeListener(getThumbLayoutChangeListener())
    }

    private val controller = SeekBarController(this, style)
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without a
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<SeekBarListener>()

    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        private var lastProgress = -1

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            isTracking = fromUser
            val position = controller.currentSeekPosition()
            controller.setCurrentPosition(position)
            controller.updateThumb()
            listeners.forEach { listener ->
                listener.onProgressChanged(position, fromUser)
            }
            intervals
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            isTrackingTouch = true

            listeners.forEach { listener ->
                listener.onStartTrackingTouch()
            }
            intervals
            // Forces the thumb shown and fully opaque for the whole drag.
            controller.updateThumb(true, 1f)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // The seek uses the position under the thumb and is requested before the touch flag
            // clears.
            seekListener?.seek(
                controller.currentSeekPosition()
            )
            isTrackingTouch = false

            listeners.forEach { listener ->
                listener.onStopTrackingTouch()
            }
            intervals
            // After the drag, the thumb again follows the requested visibility.
            controller.updateThumb(visible)
        }
    }

    fun updatePosition(position: Long) {
        controller.updatePosition(
            position
        )
        listeners.forEach { listener ->
            listener.onPlaybackPositionChanged(position)
        }
    }

    fun addListener(listener: SeekBarListener) {
        listeners.add(listener)
        // A listener added after a bind receives values from the bound model right away instead of
        // waiting for the next update.
        boundModel?.let { model ->
            listener.run {
                onProgressChanged(
                    model.playbackDuration,
                    isTracking
                )
                onPlaybackPositionChanged(
                    model.totalDuration
                )
            }
        }
    }

    fun loadStyle(attrs: AttributeSet?): SeekBarStyle {
        // Without attrs no typed array is obtained, and every colour below falls back to
        // transparent.
        val typedArray = attrs?.let {
            context.obtainStyledAttributes(
                it,
                Styleable.seekBar,
                Attrs.seekBarStyle,
                ThemeDefaults.defaultSeekBarStyle
            )
        }

        val seekBarStyle = SeekBarStyle(
            bufferedColor = typedArray.getColorOrDefault(
                Styleable.seekBarBufferedColor
            ),
            progressColor = typedArray.getColorOrDefault(
                Styleable.seekBarProgressColor
            ),
            adProgressColor = typedArray.getColorOrDefault(
                Styleable.seekBarAdProgressColor
            ),
            adBufferedColor = typedArray.getColorOrDefault(
                Styleable.seekBarAdBufferedColor
            ),
            thumbColor = typedArray.getColorOrDefault(
                Styleable.seekBarThumbColor
            ),
            seekBarFullTextSize = context.resources.getDimension(
                Dimens.seekBarTextSize
            ),
            seekBarChunkTextSize = context.resources.getDimension(
                Dimens.seekBarTextSize
            )
        )

        // Recycled only after every attribute has been read.
        typedArray?.recycle()

        return seekBarStyle
    }

    fun bind(model: SeekBarModel) {
        if (boundModel == model) return

        controller.setup(
            model.timeFormatter,
            seekBarChangeListener
        )

        // Progress and buffer are not overwritten while the user drags the thumb
        if (!isTrackingTouch) {
            controller.setPlaybackDuration(model.playbackDuration)
            controller.setBufferedPosition(model.bufferedPosition)
        }

        // boundModel is assigned only at the end, so this compares against the previous model; on
        // the first bind the previous value is null, so updatePosition runs then.
        if (boundModel?.totalDuration != model.totalDuration) {
            updatePosition(model.totalDuration)
        }

        boundModel = model
    }

    /**
     * Yields transparent both when the array is null and when the attribute is not set.
     */
    fun TypedArray?.getColorOrDefault(attr: Int) =
        this?.getColor(
            attr,
            Color.TRANSPARENT
        ) ?: Color.TRANSPARENT

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        controller.release()
    }

    private fun getThumbLayoutChangeListener() = thumbLayoutListenerLazy.value

    fun removeListener(listener: SeekBarListener) {
        listeners.remove(listener)
    }

    override fun setVisibility(visibility: Int) {
        visible = visibility == View.VISIBLE
        controller.updateThumb(visible)
        // Example: under an always-visible style, setVisibility(GONE) stores visible as false and
        // passes it to the thumb, yet the view itself stays VISIBLE.
        super.setVisibility(
            if (controlsStyle.isAlwaysVisible()) View.VISIBLE else visibility
        )
    }

    override fun setAlpha(alpha: Float) {
        alphaValue = alpha
        controller.updateThumb(alpha = alpha)
        // Example: under an always-visible style, setAlpha(0.3f) passes 0.3 to the thumb but the
        // view is drawn at 1.0.
        super.setAlpha(
            if (controlsStyle.isAlwaysVisible()) 1.0f else alpha
        )
    }

    fun setIntervals(value: Intervals) {
        controller.setIntervals(value)
    }

    var isDragEnabled: Boolean
        get() = controller.isDragEnabled
        set(value) {
            controller.isDragEnabled = value
        }

    fun setSeekListener(value: SeekListener) {
        controller.setSeekListener(value)
    }

    interface SeekListener {
        fun seek(position: Long)
    }
}
