/*
 * Runs a one-time hint for 360 videos. show() displays view and starts a 3-second timeout. Once
 * both the timeout has passed and onVideoReady has been called, in either order, view is hidden.
 * If the persisted flag is still false, contentView then fades in, stays up, and fades out. The
 * state field moves through Idle, Waiting, VideoReady and Showing. A single animator field holds
 * the current fade. The flag is written only when the fade-out ends.
 */
package com.vk.dratavan.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import com.vk.core.extensions.ViewExtensions
import android.view.animation.AccelerateInterpolator
import com.vk.core.util.MainThreadHandler
import com.vk.dto.common.VideoFile
import app.prefs.PreferenceBooleanDelegate

class Video360Onboarding(
    val view: View,
    val contentView: View,
) {

    /**
     * This backs wasOnboardingShown. It defaults to false and becomes true only in fadeOut's end
     * callback.
     */
    private val prefs = PreferenceBooleanDelegate("Video360", "onboarding_was_shown", false)
    private var wasOnboardingShown by prefs
    private var state: OnboardingState = OnboardingState.Idle
    private var animator: Animator? = null
    /**
     * A single shared instance lets show() remove a pending timeout before posting a new one.
     */
    private val hideRunnable = Runnable { onHideTimeout() }

    fun show() {
        state = OnboardingState.Waiting(false)
        ViewExtensions.hide(contentView)
        ViewExtensions.show(view)
        // Listeners are removed before cancel, because cancelling fires onAnimationEnd. Otherwise
        // it would chain into fadeOut or mark the hint as shown.
        animator?.removeAllListeners()
        animator?.cancel()
        MainThreadHandler.removeCallbacks(hideRunnable)
        MainThreadHandler.postDelayed(hideRunnable, 3000L)
    }

    fun onVideoReady(video: VideoFile) {
        val previous = state
        // Calls are ignored outside Waiting, so a second onVideoReady keeps the first video.
        if (previous is OnboardingState.Waiting) {
            state = OnboardingState.VideoReady(video)
            if (previous.autoDismiss) {
                startOnboarding()
            }
        }
    }

    private fun onHideTimeout() {
        if (state is OnboardingState.VideoReady) {
            startOnboarding()
        } else if (state is OnboardingState.Waiting) {
            state = OnboardingState.Waiting(true)
        }
    }

    private fun startOnboarding() {
        if (state is OnboardingState.VideoReady) {
            val videoFile = (state as OnboardingState.VideoReady).videoFile
            ViewExtensions.hide(view)
            // view is hidden and state reset even when the hint was already shown, so repeat
            // visits end here.
            state = OnboardingState.Idle
            if (!wasOnboardingShown) {
                state = OnboardingState.Showing(videoFile)
                fadeIn()
            }
        }
    }

    private fun fadeIn() {
        createAlphaAnimator(0f, 1f).apply {
            // Timeline: 500 ms delay and a 200 ms fade-in, then fadeOut waits 3000 ms and fades
            // for 200 ms, about 3.9 s in total.
            startDelay = 500
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    contentView.alpha = 0f
                    ViewExtensions.show(contentView)
                }

                override fun onAnimationEnd(animation: Animator) {
                    fadeOut()
                }
            })
            start()
        }
    }

    private fun fadeOut() {
        createAlphaAnimator(1f, 0f).apply {
            startDelay = 3000
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    contentView.alpha = 1f
                    ViewExtensions.hide(contentView)
                    state = OnboardingState.Idle
                    wasOnboardingShown = true
                }
            })
            start()
        }
    }

    private fun createAlphaAnimator(start: Float, end: Float): Animator {
        // Only the latest fade is kept. Cancelling an earlier one here still fires its listeners,
        // unlike in show().
        animator?.cancel()
        val animator = ObjectAnimator.ofFloat(contentView, View.ALPHA, start, end)
        animator.duration = 200L
        animator.interpolator = AccelerateInterpolator()
        this.animator = animator
        return animator
    }

    companion object {
    }

    /**
     * Idle comes before show() and after the hint ends. Waiting lasts until the video is ready,
     * VideoReady holds it until startOnboarding, and Showing covers the fades.
     */
    sealed class OnboardingState {
        object Idle : OnboardingState()

        // autoDismiss becomes true once the hide timeout has elapsed before the video was ready
        class Waiting(val autoDismiss: Boolean) : OnboardingState()
        class Showing(val videoFile: VideoFile) : OnboardingState()
        class VideoReady(val videoFile: VideoFile) : OnboardingState()
    }
}
