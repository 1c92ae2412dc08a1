/*
 * Draws a video seek bar by delegating rendering and position state to SeekBarPresenter, which is
 * built from this view and a SeekBarStyle read from XML attributes. bind pushes each new
 * PlaybackState into the presenter and reports duration changes. It updates the position and
 * buffered position only while the user is not dragging. The presenter gets progressListener,
 * which relays progress and tracking events to the registered SeekBarListeners. When a drag ends,
 * progressListener sends a Seek action with the presenter's current position to
 * videoActionHandler.
 */
package one.video.controls.view.seekbar.old

import action.VideoAction
import action.VideoActionHandler
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import controls.R
import java.util.concurrent.CopyOnWriteArrayList
import playback.PlaybackState
import presentation.SeekBarPresenter
import seekbar.LocationDelegate
import seekbar.SeekBarListener
import seekbar.SeekBarStyle
import sideeffect.VideoSideEffectHandler
import style.ControlsStyle
import timeline.Intervals

@SuppressLint("CustomViewStyleable")
class SeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), LocationDelegate {
    /**
     * Initializers run in declaration order, so the style must exist before the presenter that
     * receives it is created.
     */
    private val styleConfig: SeekBarStyle = createStyle(attrs)
    override var controlsStyle: ControlsStyle = ControlsStyle.defaultStyle()
    override val view: View = this
    override var videoActionHandler: VideoActionHandler?
        get() = presenter.getVideoActionHandler()
        set(value) {
            presenter.setVideoActionHandler(value)
        }
    override var videoSideEffectHandler: VideoSideEffectHandler? = null
    /**
     * Reads always return null; writes go only to the presenter.
     */
    override var intervals: Intervals?
        get() = null
        set(value) {
            presenter.setIntervals(value)
        }
    override var isDragEnabled: Boolean
        get() = presenter.isDragEnabled()
        set(value) {
            presenter.setDragEnabled(value)
        }
    override var isHorizontalDragEnabled: Boolean = false

    private val presenter: SeekBarPresenter = SeekBarPresenter(this, styleConfig)
    private var state: PlaybackState? = null
    /**
     * Holds the last fromUser flag seen by progressListener and is replayed to listeners added
     * later.
     */
    private var fromUser = false
    /**
     * Stays true between touch start and stop, which stops bind from overwriting the dragged
     * position with playback updates.
     */
    private var tracking = false
    /**
     * A copy-on-write list lets listeners add or remove listeners from inside a callback without
     * disturbing the iteration in progress.
     */
    private val listeners = CopyOnWriteArrayList<SeekBarListener>()

    fun notifyDuration(duration: Long) {
        presenter.setDuration(duration)
        listeners.forEach { it.onDurationChanged(duration) }
    }

    /**
     * A new listener immediately gets the last bound state's position and duration; it gets
     * nothing if no state has been bound yet.
     */
    override fun addListener(listener: SeekBarListener) = with(listeners) {
        add(listener)
        val state = state ?: return@with
        listener.onProgressChanged(state.position(), fromUser)
        listener.onDurationChanged(state.duration())
    }

    override fun removeListener(listener: SeekBarListener) {
        listeners.remove(listener)
    }

    private fun createStyle(attrs: AttributeSet?): SeekBarStyle {
        // Without attrs, as for a view built in code, ta is null, so the default style is not read
        // and every color falls back to transparent.
        val ta = attrs?.let {
            context.obtainStyledAttributes(
                it, R.styleable.VideoSeekBar, R.attr.videoSeekBarStyle, R.style.VideoSeekBarDefault
            )
        }
        val config = SeekBarStyle(
            ta.readColor(R.styleable.VideoSeekBar_progressColor),
            ta.readColor(R.styleable.VideoSeekBar_secondaryProgressColor),
            ta.readColor(R.styleable.VideoSeekBar_trackColor),
            ta.readColor(R.styleable.VideoSeekBar_thumbColor),
            ta.readColor(R.styleable.VideoSeekBar_intervalColor),
            context.resources.getDimension(R.dimen.seek_bar_height),
            context.resources.getDimension(R.dimen.seek_bar_height),
        )
        ta?.recycle()
        return config
    }

    /**
     * A null array, or a missing attribute, yields Color.TRANSPARENT.
     */
    private fun TypedArray?.readColor(index: Int): Int = this?.getColor(index, Color.TRANSPARENT) ?: Color.TRANSPARENT

    override fun bind(state: PlaybackState) {
        // An equal state is ignored entirely, including the presenter rebind.
        if (this.state == state) return

        presenter.bind(state.mode(), progressListener, state.settings())

        // Duration is announced for the first state and then only when it changes; for example,
        // 60000 followed by 60000 sends a single notification.
        if (this.state == null || this.state?.duration() != state.duration()) {
            notifyDuration(state.duration())
        }

        if (!tracking) {
            presenter.setPosition(state.position(), state.isPlaying())
            presenter.setBufferedPosition(state.bufferedPosition())
        }

        // The state is stored last so the comparisons above still see the previous state.
        this.state = state
    }

    private val progressListener = object : SeekBar.OnSeekBarChangeListener {
        var lastProgress = -1

        override fun onProgressChanged(sb: SeekBar, progress: Int, fromUser: Boolean) {
            this@SeekBarView.fromUser = fromUser
            // Uses the presenter's current position rather than the raw progress argument;
            // isPlaying is null until a state has been bound.
            presenter.updatePosition(presenter.currentPosition(), state?.isPlaying())
            listeners.forEach { it.onProgressChanged(presenter.currentPosition(), fromUser) }
            intervals
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            tracking = true
            listeners.forEach { it.onStartTracking() }
            intervals
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // The seek is sent while tracking is still true, so a bind that runs synchronously
            // inside handle does not move the position.
            videoActionHandler?.handle(VideoAction.Seek(presenter.currentPosition()))
            tracking = false
            listeners.forEach { it.onStopTracking() }
            intervals
        }
    }
}
