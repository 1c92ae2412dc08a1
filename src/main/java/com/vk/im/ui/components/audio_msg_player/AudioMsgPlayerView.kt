/*
 * Inflates the audio message player layout, either directly or through a given ViewStub, and
 * exposes setters that the presenter calls to show title, play or pause state, progress, remaining
 * time and speed. User input goes back only through the PlayerControls listener. The play button
 * picks pause or play from the last setPlaying value, and the speed area asks for the next faster
 * speed. Clicks on the root and on the close button map to onDismiss and close. The playing and
 * speed fields keep the shown state for these click handlers.
 */
package com.vk.im.ui.components.audio_msg_player

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.vk.audiomsg.player.Speed
import me.zhanghai.android.materialprogressbar.IndeterminateHorizontalProgressDrawable
import com.vk.core.extensions.ContextExtensions
import androidx.core.math.MathUtils
import com.vk.extensions.setOnClick
import com.vk.im.ui.themes.ThemeHolder
import util.format.DurationFormatter
import kotlin.math.roundToInt
import res.Attrs
import res.Colors
import res.Drawables
import res.Ids
import res.Layouts
import res.Strings

class AudioMsgPlayerView(inflater: LayoutInflater, group: ViewGroup?, stub: ViewStub?, private val theme: ThemeHolder, var listener: PlayerControls) {
    interface PlayerControls {
        fun close()
        fun onDismiss()
        fun onSpeedSelected(speed: Speed)
        fun pause()
        fun play()
    }

    private val context = inflater.context
    /**
     * With no stub, the layout is inflated against group's layout params without being attached;
     * with a stub, the stub replaces itself in its parent with the inflated layout.
     */
    val root: ViewGroup = if (stub == null) {
        inflater.inflate(Layouts.audio_msg_player, group, false) as ViewGroup
    } else {
        stub.setLayoutInflater(inflater)
        stub.setLayoutResource(Layouts.audio_msg_player)
        stub.inflate() as ViewGroup
    }
    private val playButton = root.findViewById<ImageView>(Ids.play_pause)
    private val titleView = root.findViewById<TextView>(Ids.title)
    private val progressBar = root.findViewById<ProgressBar>(Ids.progress)
    private val counterView = root.findViewById<TextView>(Ids.counter)
    private val speedContainer = root.findViewById<ViewGroup>(Ids.speed_container)
    private val speedLabel = root.findViewById<TextView>(Ids.speed)
    private val closeButton = root.findViewById<ImageView>(Ids.close)
    private val formatter = DurationFormatter(context)
    private var playing = false
    private var speed = Speed.X1

    init {
        playButton.setOnClickListener { if (playing) listener.pause() else listener.play() }
        // Asks for the smallest speed whose value exceeds the current one, wrapping to X1 after
        // the fastest; if X1, X1_5 and X2 have values 1, 1.5 and 2, X1_5 yields X2 and X2 wraps to
        // X1.
        speedContainer.setOnClickListener { listener.onSpeedSelected(Speed.values().sortedWith(AudioMsgPlayerView.SpeedComparator()).firstOrNull { it.value > speed.value } ?: Speed.X1) }
        root.setOnClick { listener.onDismiss() }
        closeButton.setOnClick { listener.close() }
        // Puts every widget into a known initial state; setSpeed also starts a transition on root.
        setPlaying(false)
        setTitle(null)
        setProgress(0f)
        setCounter(null)
        setSpeed(Speed.X1)

        theme.tintImage(playButton, Attrs.accent)

        progressBar.progressDrawable = ContextExtensions.getDrawableCompat(context, Drawables.progress)

        // Shown whenever setProgress gets a negative value; it is tinted once here with the accent
        // colour resolved from the context.
        val indeterminate = IndeterminateHorizontalProgressDrawable(context).also {
            it.setTint(ContextExtensions.resolveColor(context, Attrs.accent))
        }

        progressBar.indeterminateDrawable = indeterminate

    }

    /**
     * Animates the layout changes made on root right after this call, such as the speed container
     * appearing or vanishing, over 100 ms with all parts running together.
     */
    private fun beginTransition() {
        val transition = AutoTransition()
        with(transition) {
            setDuration(100L)
            setOrdering(TransitionSet.ORDERING_TOGETHER)
        }
        TransitionManager.beginDelayedTransition(root, transition)
    }

    fun setCounter(counter: Int?) {
        if (counter == null) {
            counterView.visibility = View.GONE
        } else {
            counterView.visibility = View.VISIBLE
            // counter is in seconds, and formatDuration takes milliseconds, so 75 becomes 75000;
            // the Long multiply keeps large values from overflowing Int.
            counterView.text = formatter.formatDuration(counter * 1000L)
            counterView.contentDescription = context.getString(Strings.counter_description, formatter.formatDuration(counter * 1000L))
        }
    }

    /**
     * Remembered so the play button's click handler knows whether to ask for pause or play.
     */
    fun setPlaying(playing: Boolean) {
        this.playing = playing
        if (playing) {
            playButton.setImageResource(Drawables.ic_pause)
            playButton.contentDescription = context.getString(Strings.pause_description)
        } else {
            playButton.setImageResource(Drawables.ic_play)
            playButton.contentDescription = context.getString(Strings.play_description)
        }
    }

    fun setProgress(progress: Float) {
        // A negative value means the position is unknown and switches to the indeterminate
        // drawable; any other value is clamped in showProgress.
        if (progress < 0f) {
            showIndeterminate()
        } else {
            showProgress(progress)
        }
    }

    /**
     * Changes only the bar's tint colour, not whether it is determinate.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            progressBar.progressTintList = ColorStateList.valueOf(context.getColor(Colors.loading))
        } else {
            theme.tintProgress(progressBar, Attrs.accent)
        }
    }

    fun showIndeterminate() {
        progressBar.isIndeterminate = true
    }

    fun showProgress(progress: Float) {
        val clamped = MathUtils.clamp(progress, 0f, 1f)
        progressBar.isIndeterminate = false
        // A scale of 1000 gives 0.1% steps: 0.4567 becomes 457, and 1.3 is clamped to 1000.
        progressBar.max = 1000
        progressBar.progress = (1000 * clamped).roundToInt()
    }

    fun setSpeed(speed: Speed?) {
        // A null speed hides the control but still stores X1 as the base for the next speed click.
        this.speed = speed ?: Speed.X1
        beginTransition()
        speedContainer.visibility = if (speed == null) View.GONE else View.VISIBLE
        // null and any constant other than these three land in else; the label is hidden anyway
        // when speed is null.
        speedLabel.text = when (speed) {
            Speed.X1 -> "1x"
            Speed.X1_5 -> "1.5x"
            Speed.X2 -> "2x"
            else -> "?x"
        }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
        titleView.contentDescription = context.getString(Strings.title_description, title)
    }

    /**
     * For example, a 90 s duration at progress 0.25 shows 67, since 67.5 is truncated; a negative
     * progress counts as 0, so the full 90 shows while the bar is indeterminate.
     */
    fun setProgressAndCounter(progress: Float, duration: Int?) {
        setProgress(progress)
        // Remaining part of the duration
        setCounter(duration?.let { (it * (1 - progress.coerceIn(0f, 1f))).toInt() })
    }

    /**
     * Orders speeds by their value field rather than by declaration order; the speed click handler
     * relies on this to find the next speed.
     */
    class SpeedComparator : Comparator<Speed> {
        override fun compare(a: Speed, b: Speed): Int = compareValues(a.value, b.value)
    }
}
