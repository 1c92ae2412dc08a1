package videosource

/**
 * A place in the playlist: the item's window index and the position in it, in milliseconds.
 */
data class MediaSourceInfo(val windowIndex: Int, val positionMs: Long) {

    /**
     * The same item at another position.
     */
    fun withPosition(positionMs: Long): MediaSourceInfo = copy(positionMs = positionMs)

    object Factory {
        /**
         * A position in the first item of the queue.
         */
        fun fromPosition(positionMs: Long): MediaSourceInfo = MediaSourceInfo(0, positionMs)
    }

    companion object {
        @JvmStatic
        fun getFactory(): Factory = Factory
    }
}
