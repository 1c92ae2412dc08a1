/*
 * Turns D-pad and back key events into a seek session over the player's timeline, and mirrors that
 * session into the bound seek state: seek bar progress, preview thumbnail and time label. A left
 * or right press while no session exists opens one and switches the mode to Idle. Later keys move
 * the session, and Enter or Exit closes it and switches the mode back to Seeking. Enter carries a
 * target position, and Exit carries none. The mode, the session and the state holder are shared
 * across these calls, and the change listener hears of each mode switch. Thumbnail placement is
 * posted so it reads view widths after the state update.
 */
package one.video.controls.components.tv.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.nativeKeyCode
import colors.ProgressColors
import databinding.TvSeekProgressBinding
import holder.StateHolder
import imageloader.ImageLoader
import kotlin.math.min
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import one.video.controls.components.tv.component.utils.TvSeekDirection
import one.video.controls.components.tv.models.TvProgress
import one.video.controls.components.tv.view.state.SeekViewState
import one.video.player.OneVideoPlayer
import seek.SeekSession
import thumbnail.ThumbnailLoader
import timeline.TimelineImages
import util.KeyInput

class TvSeekProgressWithPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Non-null only while the mode is Idle; it is cleared on Enter, Exit and player change.
     */
    private var seekSession: SeekSession? = null

    private val binding = TvSeekProgressBinding.inflate(LayoutInflater.from(context), this)

    private val imageLoader = ThumbnailLoader()

    private var player: OneVideoPlayer? = null

    /**
     * Seeking(null) is the resting mode; Idle means a session is open.
     */
    private var mode: SeekMode = SeekMode.Seeking(null)
    private var changeStateListener: ((SeekMode, SeekViewState?) -> Unit)? = null

    private val stateHolder = StateHolder<SeekViewState> { state ->
        if ((visibility == View.VISIBLE) != state.isVisible) {
            visibility = if (state.isVisible) View.VISIBLE else View.GONE
        }
        // Child views are rebound only while visible, so a hidden view keeps its last child
        // content.
        if (state.isVisible) {
            binding.seekBar.bind(state.seekBarState)
            binding.preview.bind(state.previewState)
            binding.timeView.bind(state.timeState)
        }
    }

    init {
        orientation = VERTICAL
    }

    fun bind(state: SeekViewState) {
        stateHolder.update(state)
    }

    fun setTimelineImages(timelineImages: TimelineImages) {
        binding.preview.setTimelineImages(timelineImages)
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        binding.preview.setImageLoader(imageLoader)
    }

    fun setColors(colors: ProgressColors) {
        binding.seekBar.setColors(colors)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // With no player, or a zero duration, every key is swallowed and no session starts.
        val player = this.player ?: return true
        if (player.duration == 0L) return true

        // Actions other than down and up map to null, which handleKey ignores.
        val keyInput: KeyInput? = when (event.action) {
            KeyEvent.ACTION_DOWN -> KeyInput.Press(event.isLongPress)
            KeyEvent.ACTION_UP -> KeyInput.Release
            else -> null
        }

        val keyFunction: TvSeekDirection? = when (event.keyCode) {
            Key.DirectionLeft.nativeKeyCode -> TvSeekDirection.Backward
            Key.DirectionRight.nativeKeyCode -> TvSeekDirection.Forward
            Key.DirectionUp.nativeKeyCode -> TvSeekDirection.Up
            Key.DirectionDown.nativeKeyCode -> TvSeekDirection.Exit
            Key.Back.nativeKeyCode -> TvSeekDirection.Exit
            Key.DirectionCenter.nativeKeyCode -> TvSeekDirection.Enter
            Key.Enter.nativeKeyCode -> TvSeekDirection.Enter
            else -> null
        }

        handleKey(player, keyInput, keyFunction)

        // Only the back key is consumed here
        return event.keyCode == Key.Back.nativeKeyCode
    }

    /**
     * Both event and direction must be known. When the mode is Seeking, only a left or right press
     * with no session does anything; when the mode is Idle, only keys arriving while a session
     * exists do anything.
     */
    fun handleKey(player: OneVideoPlayer, event: KeyInput?, direction: TvSeekDirection?) {
        if (event == null) return
        if (direction == null) return
        val currentMode = mode
        val session = seekSession
        if (currentMode is SeekMode.Seeking && session == null && event is KeyInput.Press && (direction == TvSeekDirection.Forward || direction == TvSeekDirection.Backward)) {
            val (startPosition, duration) = getStartPositionAndDuration()
            val newSession = SeekSession(
                startPosition,
                Duration.ZERO,
                duration,
                10.toDuration(DurationUnit.SECONDS),
                duration,
            )
            // The opening key press is handed to the session as a release in that direction, right
            // after it is built.
            newSession.onRelease(direction)

            mode = SeekMode.Idle
            // The listener receives the state as it was before the update below.
            changeStateListener?.invoke(SeekMode.Idle, stateHolder.value)

            stateHolder.value?.let { state ->
                stateHolder.update(
                    state.copy(
                        previewState = imageLoader.load(this.player, true, startPosition, duration, ""),
                        timeState = state.timeState.copy(isVisible = false),
                        seekBarState = state.seekBarState.copy(
                            position = newSession.progress,
                            progress = newSession.progress
                        )
                    )
                )
            }

            postThumbPosition(newSession.progress)

            // The session is stored last, so a repeated key only reaches the Idle branch after
            // this setup is done.
            seekSession = newSession
            return
        }

        if (currentMode is SeekMode.Idle) {
            when {
                session != null && event is KeyInput.Press && (direction == TvSeekDirection.Exit || direction == TvSeekDirection.Enter) -> {
                    var position = stateHolder.value?.position
                    val progress = when (direction) {
                        TvSeekDirection.Enter -> {
                            stateHolder.value?.let { state ->
                                position = if (state.previewState.isVisible && session.position != session.duration) {
                                    session.position
                                } else {
                                    null
                                }
                            }
                            var seekPosition = session.position.inWholeMilliseconds
                            // Live streams are sought by a negative offset
                            if (player.playbackInfo?.isLive == true) {
                                seekPosition = -seekPosition
                            }
                            // The mode now carries the chosen target in milliseconds, negated for
                            // live streams, for the listener to act on.
                            mode = SeekMode.Seeking(seekPosition)
                            session.progress
                        }
                        else -> {
                            mode = SeekMode.Seeking(null)
                            // Exit drops the chosen spot and restores the start point as a
                            // fraction. For example, a start of 30000 ms over 120000 ms gives a
                            // progress of 0.25.
                            TvProgress(session.start.inWholeMilliseconds, 0L, session.duration.inWholeMilliseconds)
                        }
                    }

                    stateHolder.value?.let { state ->
                        stateHolder.update(
                            state.copy(
                                position = position,
                                seekBarState = state.seekBarState.copy(
                                    position = TvProgress.UNSET,
                                    progress = progress
                                ),
                            )
                        )
                    }
                    // Notified after the update, so the listener sees the final state; the session
                    // is cleared afterward.
                    changeStateListener?.invoke(mode, stateHolder.value)
                    seekSession = null
                }

                session != null -> {
                    // Any other key, including Up and releases, is forwarded to the session, which
                    // then supplies the new position and progress.
                    when (event) {
                        is KeyInput.Press -> session.onPress(direction, event.flag)
                        is KeyInput.Release -> session.onRelease(direction)
                    }

                    var seekPosition = session.position
                    if (player.playbackInfo?.isLive == true) {
                        seekPosition = -seekPosition
                    }

                    // The preview is reloaded for the session's current position on every key, and
                    // the seek bar progress follows it.
                    stateHolder.value?.let { state ->
                        stateHolder.update(
                            state.copy(
                                previewState = imageLoader.load(this.player, true, session.position, session.duration, ""),
                                seekBarState = state.seekBarState.copy(
                                    progress = session.progress
                                )
                            )
                        )
                    }

                    postThumbPosition(session.progress)
                }
                else -> {}
            }
        }
    }

    /**
     * Returns the seek range's start and length, with the start clamped into the range from 0 to
     * the duration. With no player, both values are zero.
     */
    private fun getStartPositionAndDuration(): Pair<Duration, Duration> {
        val player = player ?: run {
            val zero = Duration.ZERO
            return zero to zero
        }
        val zero = Duration.ZERO

        // A negative player duration is taken as its absolute value, and a zero duration stays
        // zero.
        val duration = player.duration
            .toDuration(DurationUnit.MILLISECONDS)
            .absoluteValue
            .takeIf { it > zero }
            ?: zero

        // A stream counts as live here only once the player reports it is ready.
        val isLive = player.playbackInfo?.isLive == true && player.isReady

        val playerPosition = stateHolder.value?.position

        val startPosition = when {
            // On live with no stored position the start is the live edge, that is, the full
            // duration. Otherwise the stored state position is used.
            isLive && playerPosition == null -> duration.absoluteValue
            isLive && playerPosition != null -> playerPosition
            else -> {
                // A negative playback position is lifted to zero.
                player.currentPosition
                    .toDuration(DurationUnit.MILLISECONDS)
                    .takeIf { it > zero }
                    ?: zero
            }
        }

        // The start position never goes past the duration
        val clampedStart = min(duration.inWholeMilliseconds, startPosition.inWholeMilliseconds)
            .toDuration(DurationUnit.MILLISECONDS)

        return clampedStart to duration
    }

    companion object {

        /**
         * Centers the preview over the progress point on the track, then clamps it so it stays
         * inside the track padding. For example, with width 1000, padding 20, preview width 200
         * and progress 0.5, the result is 960·0.5 − 100 + 20 = 400. At progress 0 it would be −80,
         * which is raised to 20. The upper limit is 1000 − 20 − 200 = 780.
         */
        private fun updateThumbPosition(previewView: TvSeekProgressWithPreview, progress: TvProgress) {

            val seekBar = previewView.binding.seekBar
            val preview = previewView.binding.preview

            val seekBarWidth = seekBar.width - 2 * seekBar.trackPadding
            val seekBarMaxPosition = seekBar.width - seekBar.trackPadding - preview.width

            var seekBarPosition = seekBarWidth * progress.value - preview.width / 2 + seekBar.trackPadding

            if (seekBarPosition < seekBar.trackPadding) {
                seekBarPosition = seekBar.trackPadding
            } else if (seekBarPosition > seekBarMaxPosition) {
                seekBarPosition = seekBarMaxPosition
            }

            preview.translationX = seekBarPosition
        }
    }

    private fun postThumbPosition(progress: TvProgress) {
        // Deferred with post, so the widths are read when the message runs rather than during key
        // handling.
        post {
            updateThumbPosition(this, progress)
        }
    }

    fun setPlayer(value: OneVideoPlayer?) {
        // Assigning the same player does nothing. A different player drops any open session,
        // resets the mode and notifies the listener.
        if (player != value) {
            player = value
            seekSession = null
            mode = SeekMode.Seeking(null)
            changeStateListener?.invoke(mode, stateHolder.value)
        }
    }

    fun getPlayer(): OneVideoPlayer? {
        return player
    }

    fun setChangeStateListener(listener: ((SeekMode, SeekViewState?) -> Unit)?) {
        changeStateListener = listener
    }

    fun getChangeStateListener(): ((SeekMode, SeekViewState?) -> Unit)? {
        return changeStateListener
    }

    fun getStateHolder(): StateHolder<SeekViewState> {
        return stateHolder
    }

    /**
     * Idle is the mode while a session is browsing. Seeking holds the committed target in
     * milliseconds, which is negative for live, or null when there is nothing to seek to.
     */
    sealed interface SeekMode {
        object Idle : SeekMode
        class Seeking(val position: Long?) : SeekMode
    }
}
