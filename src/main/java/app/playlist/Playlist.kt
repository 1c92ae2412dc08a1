package app.playlist

/**
 * Плейлист для проигрывания видео.
 */
interface Playlist {
    val source: PlaylistSource

    /**
     * Индекс последнего элемента плейлиста.
     */
    val lastIndex: Int

    val size: Int

    /**
     * In PlaylistImpl, an out-of-range position throws. Use getItemOrNull when the index may not
     * exist.
     */
    fun getItem(position: Int): TvPlaylistItem

    /**
     * Элемент в позиции или null, если его нет.
     */
    fun getItemOrNull(position: Int): TvPlaylistItem?
    fun clear()
}
