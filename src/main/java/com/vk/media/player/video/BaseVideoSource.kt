/*
 * The sealed root of the player's video sources: each subclass gives a width and height, says
 * whether it is live and builds its VideoSource. The three shared predicates read stream state
 * only when the instance is a StreamVideoSource, and return false for any other subclass.
 */
package com.vk.media.player.video

import videosource.VideoSource

sealed class BaseVideoSource(
    val width: Int,
    val height: Int
) {
    abstract fun createSource(): VideoSource
    abstract val isLive: Boolean

    fun isTransitionStalled(): Boolean {
            // Written as a negated OR, so it is true only for a stream with nonzero duration and
            // size, playbackState 2 and transitionState -3.
            return !(this !is StreamVideoSource
                || duration == 0L
                || size == 0
                || playbackState != 2
                || transitionState != -3)
    }

    fun isPlayable(): Boolean {
        // True for a stream with nonzero duration and size whose playbackState is 1, 3 or 4; a
        // state of 2 makes it false.
        return !(this !is StreamVideoSource
            || duration == 0L
            || size == 0
            || playbackState != 1 && playbackState != 3 && playbackState != 4)
    }

    fun isTransitionOtherStalled(): Boolean {
        // Same test as isTransitionStalled except that transitionState must be -5.
        return !(this !is StreamVideoSource
            || duration == 0L
            || size == 0
            || playbackState != 2
            || transitionState != -5)
    }
}
