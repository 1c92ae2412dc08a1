package app.playlist

/**
 * Фабрика плейлистов.
 */
object PlaylistFactory {
    /**
     * Создать плейлист из списка элементов.
     *
     * @param source источник адресов.
     * @param info элементы плейлиста.
     */
    fun create(source: PlaylistSource, info: List<TvPlaylistItem>): Playlist = PlaylistImpl(source, info)
}
