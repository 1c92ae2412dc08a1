package videosource

/**
 * The player's queue: the sources in play order. Two sets holding equal sources are equal, so
 * playing the same sources again reuses the queue.
 */
open class TrackSet(items: Iterable<VideoSource>) {
    val items: List<VideoSource> = items.toList()

    /**
     * The source at the given index, or null past the end.
     */
    open fun getSource(index: Int): VideoSource? = items.getOrNull(index)

    fun size(): Int = items.size

    override fun equals(other: Any?): Boolean = this === other || (other is TrackSet && items == other.items)

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = "TrackSet($items)"
}
