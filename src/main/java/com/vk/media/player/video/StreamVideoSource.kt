package com.vk.media.player.video

/**
 * A live stream source. BaseVideoSource reads its duration, size and the two state codes to tell
 * whether the stream is playable or stalled in a transition.
 */
abstract class StreamVideoSource(width: Int, height: Int) : BaseVideoSource(width, height) {
    abstract val duration: Long
    abstract val size: Int
    abstract val playbackState: Int
    abstract val transitionState: Int
}
