package one.video.player

/**
 * Buffer callbacks of a player: a loaded range of the given type ([start]..[end], in ms) and the
 * buffered range of a window. Both have empty defaults, so an implementer overrides what it needs.
 */
interface BufferListener {

    fun onBufferEvent(player: OneVideoPlayer, type: Int, start: Long, end: Long) {}

    fun onBufferedPosition(player: OneVideoPlayer, index: Int, start: Long, end: Long) {}
}
