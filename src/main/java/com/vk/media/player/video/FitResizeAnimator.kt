/*
 * Animates a video content view between a small on-screen rect and a container rect by feeding a
 * float progress into one ResizeAnimationState built in the init. The update listener hands each
 * progress value to that state, which moves, scales and clips the view. A separate listener shows
 * the host's controls and turns on outline clipping at start, then hides the controls and resets
 * the view at end.
 */
package com.vk.media.player.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Rect
import com.vk.dratavan.api.ui.VideoResizer
import dratavan.player.VideoContentView

class FitResizeAnimator(
        viewRect: Rect, // close Rect
        clipRect: Rect?, // rect of content clipping by the screen
        viewFitType: VideoResizer.VideoFitType,
        startRadius: Int,
        containerRect: Rect, // open Rect from the container rect
        containerFitType: VideoResizer.VideoFitType,
        endRadius: Int,
        reverse: Boolean,
        host: VideoContentView
) : ValueAnimator() {

    init {
        // With reverse set, progress runs from 1 to 0, so the same state plays from the container
        // layout back to the view rect.
        if (reverse) {
            setFloatValues(1f, 0f)
        } else {
            setFloatValues(0f, 1f)
        }

        val state = ResizeAnimationState(
                viewRect,
                clipRect,
                viewFitType,
                startRadius,
                containerRect,
                containerFitType,
                endRadius,
                host
        )

        addUpdateListener { updateFrame(state, it) }
        addListener(ResizeListener(host, state))
    }

    class ResizeListener(
            private val host: VideoContentView,
            private val state: ResizeAnimationState
    ) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            host.setControlsVisible(true)
            // Turning on outline clipping makes the rounded rect from the state's outline provider
            // cut the content on every frame.
            host.contentView.setClipToOutline(true)
        }

        override fun onAnimationEnd(animation: Animator) {
            host.setControlsVisible(false)
            // Resetting puts scale back to 1, translation to 0 and removes the clip bounds and
            // outline provider, so the view's resting layout shows after the animation.
            state.reset()
        }
    }

    companion object {
        /**
         * The cast holds because the init only ever sets float values.
         */
        private fun updateFrame(state: ResizeAnimationState, v: ValueAnimator) {
            (v.animatedValue as Float).let { progress ->
                state.onAnimationUpdate(progress)
            }
        }
    }
}
