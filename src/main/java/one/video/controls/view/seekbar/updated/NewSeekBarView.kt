/*
 * Hosts a seek bar managed by SeekBarPresenter and keeps it in step with a bound VideoState. User
 * drags become Seek and SeekEnd actions, and touch gestures become play, pause and drag side
 * effects. bind pushes duration, position and buffered position to the presenter. The seek bar's
 * change listener reports the position back to registered SeekBarEventListeners and to the
 * VideoActionHandler. Touches on the container pass through SeekBarTouchListener to the
 * presenter's seek bar. The tracking flag blocks position updates from bind during a drag, and
 * dragSuppressed, set when the play state flips, pins the forwarded x coordinate until the next
 * ACTION_DOWN.
 */
package one.video.controls.view.seekbar.updated

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import fu1.ControlsStyle
import iu1.SeekBarEventListener
import iu1.SeekBarStyle
import iu1.SeekBarView
import java.util.concurrent.CopyOnWriteArrayList
import ku1.Intervals
import nu1.SeekBarPresenter
import ps1.R
import pu1.VideoState
import qu1.VideoAction
import qu1.VideoActionHandler
import tu1.SideEffect
import tu1.SideEffectHandler
import zx1.onPlayStateChanged

@SuppressLint("CustomViewStyleable", "ClickableViewAccessibility")
public class NewSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), SeekBarView {

    /**
     * The initializer sets the field without running the setter, so the presenter only hears of
     * styles assigned after construction.
     */
    public override var controlsStyle: ControlsStyle = ControlsStyle.defaultStyle()
        set(value) {
            field = value
            presenter.updateControlsStyle(value)
        }

    public override var isDragEnabled: Boolean = true
    public override var isHorizontalDragEnabled: Boolean = true

    private val seekBarStyle: SeekBarStyle
    private val presenter: SeekBarPresenter
    /**
     * Last state passed to bind; it is null until the first bind, which is why the first bind
     * always reports the duration.
     */
    private var videoState: VideoState? = null
    private val touchListener: SeekBarTouchListener = SeekBarTouchListener()
    /**
     * CopyOnWriteArrayList lets a listener be added or removed during a forEach notification
     * without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<SeekBarEventListener>()

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set, bind leaves
     * position and buffered position untouched, so state updates don't pull the thumb away from
     * the finger.
     */
    private var tracking: Boolean = false
    /**
     * fromUser of the latest progress change, replayed to listeners added later in addListener.
     */
    private var seekingByUser: Boolean = false

    public override val view: View = this

    /**
     * Kept in the presenter rather than a field here, so both get and set go through it.
     */
    public override var videoActionHandler: VideoActionHandler?
        get() {
            return presenter.actionHandler()
        }
        set(value) {
            presenter.updateActionHandler(value)
        }

    public override var videoSideEffectHandler: SideEffectHandler? = null

    /**
     * Set when bind sees isPlaying flip and cleared on ACTION_DOWN; while it is set, forwarded
     * touches keep the last x and ACTION_MOVE sends no DragMove.
     */
    private var dragSuppressed = false

    // Intervals are handed to the presenter only; the getter always reports none.
    public override var intervals: Intervals?
        get() {
            return null
        }
        set(value) {
            presenter.updateIntervals(value)
        }

    init {
        setClipToPadding(false)
        setClipChildren(false)

        // The style is read before the presenter is built because the presenter takes it;
        // seekBarListener is declared below and is not yet initialized here, so it only reaches
        // the presenter through bind.
        seekBarStyle = readStyleAttributes(attrs)
        presenter = SeekBarPresenter(this, seekBarStyle)
    }

    private val seekBarListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {

        private var lastProgress = -1

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // The position comes from the presenter rather than the raw progress int, so listeners
            // and the Seek action receive the same value.
            seekingByUser = fromUser
            val position = presenter.currentPosition()
            presenter.onProgressChanged(position, videoState?.isLive())
            listeners.forEach {
                it.onPositionChanged(position, fromUser)
            }
            // Only progress changes made by the user are forwarded as a Seek action.
            if (fromUser) {
                videoActionHandler?.handle(VideoAction.Seek(position))
            }
            intervals
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            tracking = true
            listeners.forEach {
                it.onStartTracking()
            }

            intervals
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            videoActionHandler?.handle(VideoAction.SeekEnd(presenter.currentPosition()))
            tracking = false
            listeners.forEach {
                it.onStopTracking()
            }

            intervals
        }
    }

    /**
     * Keeps the presenter and every listener agreeing on the duration; bind calls it only on the
     * first state or when the duration changes.
     */
    private fun notifyDurationChanged(duration: Long) {
        presenter.updateDuration(duration)
        listeners.forEach {
            it.onDurationChanged(duration)
        }
    }

    /**
     * Without attrs no styled array is obtained, so every color falls back to 0; the placeholder
     * sizes come from dimension resources either way.
     */
    private fun readStyleAttributes(attrs: AttributeSet?): SeekBarStyle {
        val typedArray: TypedArray? = if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.SeekBarView,
                R.attr.vodv_seekBarStyle,
                R.style.VodControlsDefaultSeekBarStyle
            )
        } else {
            null
        }
        val result = SeekBarStyle(
            loadedTrackColor = typedArray.readColor(R.styleable.SeekBarView_seekBarLoadedTrackColor),
            bufferedTrackColor = typedArray.readColor(R.styleable.SeekBarView_seekBarBufferedTrackColor),
            seekTrackColor = typedArray.readColor(R.styleable.SeekBarView_seekBarSeekTrackColor),
            thumbColor = typedArray.readColor(R.styleable.SeekBarView_seekBarThumbColor),
            intervalColor = typedArray.readColor(R.styleable.SeekBarView_seekBarIntervalColor),
            placeholderHeight = context.resources.getDimension(R.dimen.vodv_duration_height),
            placeholderWidth = context.resources.getDimension(R.dimen.vodv_duration_height)
        )
        // Recycled only after every color has been read, since a TypedArray must not be read after
        // recycle.
        typedArray?.recycle()
        return result
    }

    /**
     * Yields 0 both for a missing array and, through getColor's default, for an attribute the
     * style leaves unset.
     */
    private fun TypedArray?.readColor(index: Int) = if (this != null) getColor(index, 0) else 0

    public override fun bind(state: VideoState) {
        // An equal state is ignored entirely, including the presenter bind.
        if (videoState == state) {
            return
        }

        presenter.bind(state.seekBarMode(), seekBarListener, touchListener, state.seekBarOptions())

        // Runs only on the first bind or a changed duration; for example, two states both lasting
        // 60000 skip the notification.
        if (videoState == null || videoState!!.duration() != state.duration()) {
            notifyDurationChanged(state.duration())
        }
        // Skipped mid-drag, so the incoming playback position does not override where the user is
        // dragging.
        if (!tracking) {
            presenter.updatePosition(state.position(), state.isLive())
            presenter.updateBufferedPosition(state.bufferedPosition())
        }

        // Only a flip between two bound states counts, not the first bind; the flip suppresses
        // horizontal drag until the next ACTION_DOWN.
        if (videoState != null && videoState?.isPlaying() != state.isPlaying()) {
            onPlayStateChanged(this)
            dragSuppressed = true
        }

        // Stored last because every check above compares against the previous state.
        videoState = state
    }

    public override fun addListener(listener: SeekBarEventListener) {
        listeners.add(listener)
        // A listener added after a bind gets the current position and duration at once, with the
        // last fromUser flag, instead of waiting for the next change.
        videoState?.let {
            listener.onPositionChanged(it.position(), seekingByUser)
            listener.onDurationChanged(it.duration())
        }
    }

    public override fun removeListener(listener: SeekBarEventListener) {
        listeners.remove(listener)
    }

    /**
     * Applies the alpha to each child only; super is not called, so the container's own alpha
     * stays unchanged.
     */
    public override fun setAlpha(alpha: Float) {
        for (i in 0 until childCount) {
            getChildAt(i).alpha = alpha
        }
    }

    /**
     * Children are hidden or shown while the container keeps its own visibility, since super is
     * not called.
     */
    public override fun setVisibility(visibility: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).visibility = visibility
        }
    }

    /**
     * All touches on the container go through the same listener the presenter receives in bind.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return touchListener.onTouch(this, event)
    }

    /**
     * x of the last event handed to the seek bar, substituted for the real x while drag is
     * suppressed; for example, with lastX 120 and the finger at 200, the seek bar still receives
     * 120.
     */
    private var lastX: Float? = null

    private inner class SeekBarTouchListener : View.OnTouchListener {

        private var startY = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Returns false, leaving the event unconsumed, when the presenter has no seek bar;
            // with drag disabled the event is consumed but nothing happens, not even play or
            // pause.
            val seekBar = presenter.seekBar() ?: return false
            if (!isDragEnabled) return true
            // Runs before forwarding, so an ACTION_DOWN clears dragSuppressed first and reaches
            // the seek bar with its real x.
            handleTouchAction(event)
            if (isHorizontalDragEnabled) {
                val correctedEvent = if (dragSuppressed) {
                    // A copy is made because only x changes; the copy is recycled after use, while
                    // the original event stays with the caller.
                    MotionEvent.obtain(
                        event.downTime,
                        event.eventTime,
                        event.action,
                        lastX ?: event.x,
                        event.y,
                        event.metaState
                    )
                } else {
                    event
                }
                lastX = correctedEvent.x
                seekBar.onTouchEvent(correctedEvent)
                if (correctedEvent !== event) {
                    correctedEvent.recycle()
                }
            }
            return true
        }

        fun handleTouchAction(event: MotionEvent) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // startY is kept and sent with every DragMove of this gesture.
                    startY = event.y
                    dragSuppressed = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!dragSuppressed) {
                        videoSideEffectHandler?.handle(
                            SideEffect.DragMove(
                                event = event,
                                startY = startY,
                            )
                        )
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Every ACTION_UP toggles playback from the bound state, including the end of
                    // a drag, and re-enables horizontal drag.
                    if (videoState?.isPlaying() == true) {
                        videoSideEffectHandler?.handle(SideEffect.Pause)
                    } else {
                        videoSideEffectHandler?.handle(SideEffect.Play(intervalPrerollEligible = true))
                    }
                    isHorizontalDragEnabled = true
                }
            }
        }
    }
}
