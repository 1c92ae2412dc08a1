package app.playlist

/**
 * setItemAt throws IllegalStateException for any Playlist that was not built by PlaylistFactory.
 */
object PlaylistUpdater {
    /**
     * Заменить элемент плейлиста; сработает, только если плейлист создан [PlaylistFactory].
     */
    fun Playlist.setItemAt(position: Int, item: TvPlaylistItem) {
        (this as? PlaylistImpl ?: throw IllegalStateException())
            .setItem(position, item)
    }
}
