package videosource

/**
 * A place in the playlist: the item's window index and the position in it, in milliseconds.
 */
data class MediaSourceInfo(val windowIndex: Int, val positionMs: Long)
