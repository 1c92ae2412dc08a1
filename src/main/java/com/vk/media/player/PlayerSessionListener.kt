/*
 * Callbacks for one player session's lifecycle, seeks and source metadata, implemented by
 * PlaybackSeekState and driven by VideoPlayerTelemetry.
 */
package com.vk.media.player

interface PlayerSessionListener {
    fun prepare(sessionId: String, sourceId: String, url: String, version: Int, from: String, host: String, isPrecached: Boolean)

    fun resume()
    fun onSeek(position: Long)
    fun stop()
    fun release()

    fun setMetadata(sourceId: String, sourceQuality: Int?)
    fun hasMetadata(): Boolean

    fun reset()
    fun matchesSegment(segment: Int, position: Long): Boolean
}
