/*
 * Fades the player controls between two layers that swap places: the primary group of shadows,
 * buttons and time texts, and the bottom bar, which is shown only while the primary group is
 * hidden. The animator sets are built once and reused, so each public method first ends the
 * opposite set, which snaps it to its final values and fires its end actions, before it starts or
 * snaps its own. A DelayedTask on the root view hides the primary controls after a delay while the
 * player is playing. The play/pause button, quality button and time bar have separate fades.
 */
package one.video.controls20

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.isGone
import androidx.core.view.isVisible
import databinding.ControlsBinding
import one.video.player.OneVideoPlayer
import tasks.DelayedTask
import tasks.schedule

class ControlsAnimator(val binding: ControlsBinding) {
    private val root = binding.root

    var listener: VisibilityListener? = null

    /**
     * Several of these views are also in secondaryGroup and progressGroup, so whichever animation
     * writes their alpha last decides it.
     */
    val primaryGroup = AlphaGroup(
        binding.topShadow, binding.bottomShadow,
        binding.rewindButton, binding.forwardButton,
        binding.muteButton, binding.fullscreenButton,
        binding.settingsButton, binding.currentTimeText, binding.durationText
    )

    val secondaryGroup = AlphaGroup(
        binding.rewindButton, binding.forwardButton,
        binding.muteButton, binding.fullscreenButton,
        binding.settingsButton, binding.currentTimeText, binding.durationText
    )

    /**
     * True from the end of a fade-in until the start of the next fade-out, and changed only
     * through setControlsVisible so the listener hears every change.
     */
    var controlsVisible = false
        private set

    private val mainFadeIn = fadeInGroup(primaryGroup).apply {
        doOnStart {
            primaryGroup.visible = true
        }
        doOnEnd {
            setControlsVisible(true)
        }
    }

    private val mainFadeOut = fadeOutGroup(primaryGroup).apply {
        doOnStart {
            setControlsVisible(false)
        }
        doOnEnd {
            primaryGroup.visible = false
        }
    }

    private val bottomFadeIn =
        fadeInView(binding.bottomBar).apply {
            doOnStart {
                binding.bottomBar.isVisible = true
            }
        }
    private val bottomFadeOut =
        fadeOutView(binding.bottomBar).apply {
            doOnEnd {
                binding.bottomBar.isVisible = false
            }
        }

    /**
     * Fades the primary controls in while the bottom bar fades out, swapping the two layers in 300
     * ms; hideSet does the reverse.
     */
    private val showSet = AnimatorSet().apply {
        playTogether(
            mainFadeIn,
            bottomFadeOut
        )
    }

    private val hideSet = AnimatorSet().apply {
        playTogether(
            mainFadeOut,
            bottomFadeIn
        )
    }

    /**
     * Hides controls after a delay
     */
    private var hideTimer: DelayedTask? = null

    /**
     * Cancels any pending hide, then arms a new one only if playback is wanted, running and not
     * ended, so passing false only cancels. With no player it returns before touching the current
     * timer.
     */
    fun scheduleHide(playWhenReady: Boolean, delay: Long = HIDE_DELAY) {
        val player = this.player ?: return
        hideTimer?.dispose()
        hideTimer = null
        if (playWhenReady && player.isPlaying() && !player.isEnded()) {
            hideTimer = root.schedule(hideRunnable, delay, true)
        }
    }

    /**
     * Calls showControls with autoHide true, which starts hideSet and so fades the primary
     * controls out.
     */
    private val hideRunnable = Runnable { showControls() }


    /**
     * Fades the play/pause button in while the secondary group, which is the primary group without
     * the shadows, fades out.
     */
    private val showPlayPauseSet = AnimatorSet().apply {
        playTogether(
            fadeInView(binding.playPauseButton).apply {
                doOnStart {
                    binding.playPauseButton.isVisible = true
                }
            },
            fadeOutGroup(secondaryGroup)
        )
    }

    private val hidePlayPauseSet = AnimatorSet().apply {
        playTogether(
            fadeOutView(binding.playPauseButton).apply {
                doOnEnd {
                    binding.playPauseButton.isGone = true
                }
            },
            fadeInGroup(secondaryGroup)
        )
        // After the button has faded out, the primary controls are snapped fully visible and a
        // 3000 ms hide is scheduled.
        doOnEnd {
            showControlsAnimated(autoHide = false)
        }
    }

    private val qualityFadeIn =
        fadeInView(binding.qualityButton).apply {
            doOnStart {
                binding.qualityButton.isVisible = true
            }
        }
    private val qualityFadeOut =
        fadeOutView(binding.qualityButton).apply {
            doOnEnd {
                binding.qualityButton.isVisible = false
            }
        }

    /**
     * The time bar and both time texts, faded in together by showTimeBar, while hideTimeBar fades
     * only the bar.
     */
    private val progressGroup = AlphaGroup(
        binding.timeBar,
        binding.currentTimeText,
        binding.durationText,
    )

    private val progressFadeIn =
        fadeInGroup(progressGroup).apply {
            doOnStart {
                progressGroup.visible = true
            }
        }
    private val timeBarFadeOut =
        fadeOutView(binding.timeBar).apply {
            doOnEnd { binding.timeBar.isGone = true }
        }

    var player: OneVideoPlayer? = null

    /**
     * Starts with the primary controls and the play/pause button hidden, which matches
     * controlsVisible starting as false.
     */
    init {
        binding.playPauseButton.isGone = true
        primaryGroup.visible = false
    }

    /**
     * Hides the primary controls and shows the bottom bar, ending a running showSet first so the
     * two sets never run together. With autoHide false the result is immediate: a running hideSet
     * is ended, otherwise the final alpha and visibility are written directly.
     */
    fun showControls(autoHide: Boolean = true) {
        scheduleHide(false)
        if (showSet.isRunning) {
            showSet.end()
        }
        if (autoHide) {
            if (!hideSet.isRunning) {
                hideSet.start()
            }
        } else {
            if (hideSet.isRunning) {
                hideSet.end()
            } else {
                setControlsVisible(false)
                primaryGroup.alpha = 0f
                primaryGroup.visible = false
                showBottomBar()
            }
        }
    }

    /**
     * Does nothing without a player or once it is released. The animated path adds the fade length
     * to the delay, 3000 + 300 = 3300 ms, so the controls stay fully visible for 3000 ms after the
     * fade-in ends.
     */
    fun showControlsAnimated(autoHide: Boolean = true, showBriefly: Boolean = true) {
        val player = this.player ?: return
        if (player.isReleased()) {
            return
        }

        if (hideSet.isRunning) {
            hideSet.end()
        }
        if (autoHide) {
            if (!showSet.isRunning) {
                showSet.start()
                scheduleHide(showBriefly, delay = HIDE_DELAY + ANIMATION_DURATION)
            }
        } else {
            if (showSet.isRunning) {
                showSet.end()
            } else {
                setControlsVisible(true)
                primaryGroup.alpha = 1f
                primaryGroup.visible = true
                hideBottomBar()
            }
            scheduleHide(showBriefly, delay = HIDE_DELAY)
        }
    }

    /**
     * Stops auto-hiding, then fades the play/pause button in and the secondary group out unless
     * the button is already VISIBLE.
     */
    fun hidePlayPause() {
        scheduleHide(false)
        if (hidePlayPauseSet.isRunning) {
            hidePlayPauseSet.end()
        }
        if (binding.playPauseButton.visibility != View.VISIBLE) {
            showPlayPauseSet.start()
        }
    }

    /**
     * Arms the auto-hide, then, only if the button is VISIBLE, fades it out and the secondary
     * group in. hidePlayPauseSet then shows the primary controls when it ends.
     */
    fun showPlayPause() {
        scheduleHide(true)
        if (showPlayPauseSet.isRunning) {
            showPlayPauseSet.end()
        }
        if (binding.playPauseButton.visibility == View.VISIBLE) {
            hidePlayPauseSet.start()
        }
    }

    /**
     * With visible true the fade-in is animated. With false the same final state, alpha 1 and
     * visible, is reached at once, either by ending the running fade or by writing it directly.
     */
    fun showTimeBar(visible: Boolean) {
        if (timeBarFadeOut.isRunning) {
            timeBarFadeOut.end()
        }
        if (visible) {
            if (!progressFadeIn.isRunning) {
                progressFadeIn.start()
            }
        } else {
            if (progressFadeIn.isRunning) {
                progressFadeIn.end()
            } else {
                progressGroup.alpha = 1f
                progressGroup.visible = true
            }
        }
    }

    /**
     * Mirror of showTimeBar for the bar alone: true animates the fade-out, and false jumps to
     * alpha 0 and GONE.
     */
    fun hideTimeBar(visible: Boolean) {
        if (progressFadeIn.isRunning) {
            progressFadeIn.end()
        }
        if (visible) {
            if (!timeBarFadeOut.isRunning) {
                timeBarFadeOut.start()
            }
        } else {
            if (timeBarFadeOut.isRunning) {
                timeBarFadeOut.end()
            } else {
                binding.timeBar.alpha = 0f
                binding.timeBar.isGone = true
            }
        }
    }

    fun showQualityButton(visible: Boolean) {
        if (qualityFadeOut.isRunning) {
            qualityFadeOut.end()
        }
        if (visible) {
            if (!qualityFadeIn.isRunning) {
                qualityFadeIn.start()
            }
        } else {
            if (qualityFadeIn.isRunning) {
                qualityFadeIn.end()
            } else {
                binding.qualityButton.alpha = 1f
                binding.qualityButton.isVisible = true
            }
        }
    }

    /**
     * Animated when visible is true and immediate otherwise; a running fade-in is ended first so
     * the two fades never overlap.
     */
    fun hideQualityButton(visible: Boolean) {
        if (qualityFadeIn.isRunning) {
            qualityFadeIn.end()
        }
        if (visible) {
            if (!qualityFadeOut.isRunning) {
                qualityFadeOut.start()
            }
        } else {
            if (qualityFadeOut.isRunning) {
                qualityFadeOut.end()
            } else {
                binding.qualityButton.alpha = 0f
                binding.qualityButton.isVisible = false
            }
        }
    }

    private fun showBottomBar() {
        binding.bottomBar.alpha = 1f
        binding.bottomBar.isVisible = true
    }

    private fun hideBottomBar() {
        binding.bottomBar.alpha = 0f
        binding.bottomBar.isVisible = false
    }

    /**
     * Notifies only on a real change, and before the field is updated, so a listener that reads
     * controlsVisible still sees the old value.
     */
    private fun setControlsVisible(visible: Boolean) {
        if (controlsVisible != visible) {
            listener?.onVisibilityChanged(visible)
            controlsVisible = visible
        }
    }

    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    companion object {
        /**
         * Each helper builds a new 300 ms ObjectAnimator with fixed start and end values, so a
         * partly faded target first jumps to the start alpha.
         */
        fun fadeOutView(view: View): Animator {
            return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
                duration = ANIMATION_DURATION
            }
        }

        fun fadeOutGroup(group: AlphaGroup): Animator {
            return ObjectAnimator
                .ofFloat(group, AlphaGroup.ALPHA_PROPERTY, 1f, 0f)
                .apply {
                    duration = ANIMATION_DURATION
                }
        }

        fun fadeInView(view: View): Animator {
            return ObjectAnimator
                .ofFloat(view, View.ALPHA, 0f, 1f)
                .apply {
                    duration = ANIMATION_DURATION
                }
        }

        fun fadeInGroup(ag: AlphaGroup): Animator {
            return ObjectAnimator.ofFloat(ag, AlphaGroup.ALPHA_PROPERTY, 0f, 1f).apply {
                duration = ANIMATION_DURATION
            }
        }

        const val ANIMATION_DURATION = 300L

        /**
         * Milliseconds the controls stay visible before the auto-hide runs.
         */
        const val HIDE_DELAY = 3000L
    }
}
