/*
 * Stores playlist items in a CopyOnWriteArrayList, so reads need no locking and each write copies
 * the backing array.
 */
package app.playlist

import java.util.concurrent.CopyOnWriteArrayList

internal class PlaylistImpl(
    override val source: PlaylistSource,
    ) : Playlist {
    val items = CopyOnWriteArrayList<TvPlaylistItem>()

    constructor(source: PlaylistSource, info: List<TvPlaylistItem>) : this(source) {
        items += info
    }

    /**
     * Returns -1 when the playlist is empty.
     */
    override val lastIndex
        get() = items.lastIndex

    override val size
        get() = items.size

    override fun getItem(position: Int) = items.get(position)

    /**
     * Returns null for a negative or too-large position, while getItem throws
     * IndexOutOfBoundsException.
     */
    override fun getItemOrNull(position: Int) = items.getOrNull(position)

    override fun clear() = items.clear()

    fun setItem(index: Int, item: TvPlaylistItem) {
        items.set(index, item)
    }
}
