/*
 * Keeps one seek bar inside the container and inflates one of two layouts, depending on whether
 * the player's current source is live. bindPlayer has to run first, because every other public
 * method reads whichever binding it stored and does nothing, or returns 0, while neither binding
 * is set. The live (detailed) layout stores positions offset by max, so a position counts back
 * from the right end of the bar. The plain layout uses positions unchanged. The touch-blocking
 * state lives in dragEnabled and is applied again whenever the active seek bar changes.
 */
package one.video.controls.view.seekbar

import android.content.res.ColorStateList
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.view.isVisible
import databinding.OsbLifecycleBinding
import databinding.OsbRecordBinding
import formatter.TimeFormatter
import intervals.IntervalItems
import one.video.controls.view.seekbar.intervals.drawable.Interval
import one.video.controls.view.seekbar.intervals.drawable.IntervalsDrawable
import one.video.player.OneVideoPlayer
import resources.R

internal class SeekBarController(
    private val container: ViewGroup,
    private val style: SeekBarView.StyleConfig,
) {

    init {
        // The preview inflates the plain layout but never stores it in plainLayout, so every
        // method still behaves as if nothing were bound.
        if (container.isInEditMode) {
            OsbRecordBinding.inflate(LayoutInflater.from(container.context), container)
        }
    }

    private var dragEnabled: Boolean = true

    private val intervals: MutableList<Interval> = mutableListOf()

    /**
     * bindPlayer clears one of these whenever it sets the other, so at most one is non-null.
     */
    private var detailedLayout: OsbLifecycleBinding? = null
    private var plainLayout: OsbRecordBinding? = null

    /**
     * The duration is cut to Int, so values above Int.MAX_VALUE overflow. In the detailed layout,
     * a duration of 0 hides the bar, the rewind button and the time text.
     */
    fun setDuration(duration: Long) {
        with(getSeekBar() ?: return) {
            if (plainLayout != null) {
                max = duration.toInt()
            } else if (detailedLayout != null) {
                detailedLayout?.run {
                    val isVisible = duration != 0L
                    tcwSeekbar?.isVisible = isVisible
                    tcwRewBtn?.isVisible = isVisible
                    tcwTimeTv?.isVisible = isVisible
                    max = duration.toInt()
                }
            }
        }
    }

    /**
     * The bar, button and time start hidden and only appear once setDuration receives a non-zero
     * duration.
     */
    private fun inflateDetailedSeekBar(player:OneVideoPlayer,seekListener: SeekBar.OnSeekBarChangeListener): OsbLifecycleBinding {
        val binding = OsbLifecycleBinding.inflate(LayoutInflater.from(container.context), container)

        applyStyle(binding)

        binding.tcwSeekbar?.isVisible = false
        binding.tcwRewBtn?.isVisible = false
        binding.tcwTimeTv?.isVisible = false
        binding.tcwSeekbar?.setOnSeekBarChangeListener(seekListener)
        // The rewind button seeks the player to position 0.
        binding.tcwRewBtn?.setOnClickListener { it -> this.seekToStart(it,player)}
        return binding
    }

    private fun inflatePlainSeekBar(seekListener: SeekBar.OnSeekBarChangeListener): OsbRecordBinding {
        val binding = OsbRecordBinding.inflate(LayoutInflater.from(container.context), container)
        binding.osbSeekBar.setOnSeekBarChangeListener(seekListener)
        return binding
    }

    /**
     * Rebuilds the list as a single interval covering 0 to 1. The progress drawable is only
     * replaced while the plain layout is bound.
     */
    fun setIntervals(value: IntervalItems?) {
        intervals.clear()
        intervals.add(Interval(0f,1f))
        plainLayout?.let { binding ->
            binding.osbSeekBar.progressDrawable = IntervalsDrawable.create(
                intervals = intervals,
                backgroundColor = style.backgroundColor,
                bufferColor = style.recordSecondaryProgressColor,
                progressColor = style.recordProgressColor,
                horizontalPadding = binding.osbSeekBar.context.resources.getDimension(R.dimen.onevideo_osbSeekbarIntervalsHorSpacing),
                progressRadius = binding.osbSeekBar.context.resources.getDimension(R.dimen.onevideo_osbSeekbarIntervalsProgressHeight1),
                progressHeight = binding.osbSeekBar.context.resources.getDimension(R.dimen.onevideo_osbSeekbarIntervalsProgressHeight2),
                progressRadius2 = binding.osbSeekBar.context.resources.getDimension(R.dimen.onevideo_osbSeekbarIntervalsProgressHeight3)
            )
        }
    }

    /**
     * If the drawable is not a LayerDrawable with gradient layers, the safe casts give null and
     * the colours are left unchanged. The progress layer uses the live colour while the bar is
     * activated and the time-shift colour otherwise.
     */
    private fun applyStyle(detailedBinding: OsbLifecycleBinding) {
        val progressDrawable = detailedBinding.tcwSeekbar?.progressDrawable as? LayerDrawable
        val background = progressDrawable?.findDrawableByLayerId(android.R.id.background) as? GradientDrawable
        val layerProgressDrawable = progressDrawable?.findDrawableByLayerId(android.R.id.progress) as? ClipDrawable
        val progress = layerProgressDrawable?.drawable as? GradientDrawable

        background?.setColor(style.backgroundColor)

        progress?.setColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_activated),
                    intArrayOf(),
                ),
                intArrayOf(
                    style.oneVideoLiveProgressColor,
                    style.oneVideoTimeShiftProgressColor,
                )
            )
        )
    }

    /**
     * In the detailed layout, the stored value is progress plus max. For example, with max 60000,
     * a progress of -15000 is stored as 45000.
     */
    fun setProgress(progress: Long) {
        with(getSeekBar() ?: return) {
            if (plainLayout != null) {
                setProgress(progress.toInt())
            } else if (detailedLayout != null) {
                // getPosition reverses this offset by subtracting max.
                setProgress(progress.toInt() + max)
            }
        }
    }

    /**
     * Only the plain layout shows secondary (buffered) progress.
     */
    fun setSecondaryProgress(progress: Long) {
        plainLayout?.osbSeekBar?.secondaryProgress = progress.toInt()
    }

    /**
     * The time is in milliseconds and is divided by 1000 before formatting. A time of exactly 0
     * activates the bar and the button, which switches the bar to the live colour set in
     * applyStyle.
     */
    fun updateTime(time: Long) {
        detailedLayout?.let {
            it.tcwTimeTv?.text = TimeFormatter().format(time.toInt() / 1000)
            it.tcwRewBtn?.isActivated = time == 0L
            it.tcwSeekbar?.isActivated = time == 0L
        }
    }

    /**
     * This inverts setProgress. For example, a detailed bar with max 60000 and progress 45000
     * returns -15000.
     */
    fun getPosition(): Long {
        with(getSeekBar() ?: return 0L) {
            return when {
                plainLayout != null -> progress.toLong()
                detailedLayout != null -> (progress - max).toLong()
                else -> 0L
            }
        }
    }

    /**
     * The plain seek bar is checked first. Both are null before bindPlayer or after it clears the
     * layouts.
     */
    private fun getSeekBar(): AppCompatSeekBar? {
        return plainLayout?.osbSeekBar ?: detailedLayout?.tcwSeekbar
    }

    /**
     * The container is only re-inflated when the source switches between live and non-live, or
     * when nothing is bound yet. Repeated calls with the same kind of source keep the existing
     * views and listeners.
     */
    fun bindPlayer(player: OneVideoPlayer?,seekListener: SeekBar.OnSeekBarChangeListener) {
        val playerInfo = player?.getCurrentSource()
        when (playerInfo) {
            null -> {
                container.removeAllViews()
                plainLayout = null
                detailedLayout = null
            }
            else -> {
                if (playerInfo.isLive() && detailedLayout == null) {
                    container.removeAllViews()
                    plainLayout = null
                    // player cannot be null here, because playerInfo came from it.
                    detailedLayout = inflateDetailedSeekBar(player!!,seekListener)
                } else if (!playerInfo.isLive() && plainLayout == null) {
                    container.removeAllViews()
                    detailedLayout = null
                    plainLayout = inflatePlainSeekBar(seekListener)
                    // This installs the interval progress drawable on the new plain bar.
                    setIntervals(null)
                }
            }
        }
        // The touch listener belongs to the view, so a freshly inflated bar needs the current drag
        // setting applied again.
        updateTouchBlocker()
    }

    private fun seekToStart(view: View, player: OneVideoPlayer) {
        player.seekTo(0)
    }

    var isDragEnabled: Boolean
        get() = dragEnabled
        set(value) {
            // The touch listener is only reapplied when the value actually changes.
            if (dragEnabled != value) {
                dragEnabled = value
                updateTouchBlocker()
            }
        }

    /**
     * Если перемотка запрещена - заглушаем все свайпы по скроллбару
     */
    private fun updateTouchBlocker() {
        // With no seek bar bound there is nothing to block. bindPlayer applies the setting once a
        // bar exists.
        val seekBar: View = getSeekBar() ?: return
        if (dragEnabled) {
            seekBar.setOnTouchListener(null)
        } else {
            // Consume all touch events from seekbar
            seekBar.setOnTouchListener { _, _ -> true }
        }
    }
}
