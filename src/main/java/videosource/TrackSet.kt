package videosource

/**
 * The player's queue: the sources in play order. Two sets holding equal sources are equal, so
 * playing the same sources again reuses the queue.
 */
class TrackSet(items: Iterable<VideoSource>) {
    val items: List<VideoSource> = items.toList()

    override fun equals(other: Any?): Boolean = this === other || (other is TrackSet && items == other.items)

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = "TrackSet($items)"
}
