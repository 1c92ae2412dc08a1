package com.vk.media.player.video

/**
 * A player that an autoplay hands a source to: what it plays and the playback calls that
 * carry the state of one player over to the next.
 */
interface PlayerProtocol {
    /** The source the player plays, null before one is set. */
    val source: BaseVideoSource?

    fun seekTo(position: Long)

    fun setPlaybackSpeed(speed: Float)

    /** Starts playback; [fromUser] tells whether the viewer asked for it. */
    fun play(fromUser: Boolean)

    fun pause()
}
