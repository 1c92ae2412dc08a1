/*
 * Runs a one-time onboarding sequence: start() shows a hint view, and once both the video is ready
 * and the 3 s timeout has fired, in either order, the hint is hidden and the target view fades in,
 * stays 3 s and fades out. The state field records which of the two events has arrived. Only one
 * alpha animator is tracked, so each new fade cancels the previous one.
 */
package com.vk.dratavan.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import com.vk.core.extensions.ViewExtensions
import com.vk.core.util.Interpolators
import com.vk.core.util.MainThreadHandler
import com.vk.dto.common.VideoFile
import app.prefs.PreferenceDelegate

class OnboardingHintController(private val hintView: View, private val targetView: View) {
    /**
     * Waiting means the hint is shown and timedOut says whether the timeout already fired; Pending
     * means the video is ready but the timeout has not fired.
     */
    sealed class OnboardingState {
        object IdleState : OnboardingState()
        class WaitingState(val timedOut: Boolean) : OnboardingState()
        class PendingState(val video: VideoFile) : OnboardingState()
        class VisibleState(val video: VideoFile) : OnboardingState()
    }

    private var wasOnboardingShown: Boolean by PreferenceDelegate("Video360", "onboarding_was_shown")

    private val hideRunnable: Runnable = Runnable {
        onHintTimeout()
    }

    private var state: OnboardingState = OnboardingState.IdleState
    private var animator: Animator? = null

    private fun onHintTimeout() {
        // Copied to a local so the is-checks can smart-cast it; a mutable property cannot be
        // smart-cast.
        val state = state
        if (state is OnboardingState.PendingState) {
            showVideo()
        } else if (state is OnboardingState.WaitingState) {
            // Timeout came before the video, so onVideoReady will show the video at once.
            this.state = OnboardingState.WaitingState(true)
        }
    }

    private fun fadeIn() {
        createAlphaAnimator(0f, 1f).apply {
            startDelay = 500
            addListener(object : AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after a cancel too; this flag keeps a canceled
                // fade-in from starting the fade-out.
                private var canceled = false

                override fun onAnimationCancel(animator: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animator: Animator) {
                    if (!canceled) hidePendingVideo()
                }

                override fun onAnimationStart(animator: Animator) {
                    targetView.apply {
                        alpha = 0f
                        ViewExtensions.show(this)
                    }
                }
            })
        }.start()
    }

    private fun hidePendingVideo() {
        createAlphaAnimator(1f, 0f).apply {
            startDelay = 3_000
            addListener(object : AnimatorListenerAdapter() {
                // No cancel check here, so a canceled fade-out also hides the target, resets state
                // and sets the shown flag.
                override fun onAnimationEnd(animator: Animator) {
                    targetView.apply {
                        alpha = 1f
                        ViewExtensions.hide(this)
                    }
                    state = OnboardingState.IdleState
                    wasOnboardingShown = true
                }
            })
        }.start()
    }

    private fun showVideo() {
        val state = state
        if (state is OnboardingState.PendingState) {
            ViewExtensions.hide(hintView)
            this.state = OnboardingState.IdleState
            // State is already Idle here, so an onboarding shown before just hides the hint and
            // ends.
            if (wasOnboardingShown) return
            this.state = OnboardingState.VisibleState(state.video)
            fadeIn()
        }
    }

    private fun createAlphaAnimator(from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(
        targetView,
        View.ALPHA,
        from,
        to
    ).apply {
        duration = 200
        interpolator = Interpolators.standard
        // Cancels whichever fade is running, so stop and start can reach only the newest animator.
        animator?.cancel()
        animator = this
    }

    fun onVideoReady(video: VideoFile) {
        val state = state
        // Ignored unless start() put the controller in Waiting; a second call after it became
        // Pending is dropped.
        if (state !is OnboardingState.WaitingState) return
        this.state = OnboardingState.PendingState(video)
        if (state.timedOut) {
            showVideo()
        }
    }

    fun stop() {
        MainThreadHandler.Companion.removeCallbacks(hideRunnable)
        animator?.cancel()
        listOf(hintView, targetView).forEach {
            ViewExtensions.hide(it)
        }
    }

    fun start() {
        state = OnboardingState.WaitingState(false)
        ViewExtensions.hide(targetView)
        ViewExtensions.show(hintView)
        // Listeners go first so canceling the old fade runs none of its end handlers.
        animator?.removeAllListeners()
        animator?.cancel()
        MainThreadHandler.Companion.removeCallbacks(hideRunnable)
        MainThreadHandler.postDelayed(hideRunnable, ONBOARDING_HINT_TIMEOUT)
    }


    companion object {
        private const val ONBOARDING_HINT_TIMEOUT = 3_000L
    }
}
