package com.vk.tv.features.playlists.content

import com.vk.tv.domain.model.media.TvMedia

/**
 * Тип содержимого элемента списка: читает элемент по индексу и всегда возвращает Unit.
 */
internal class PlaylistMediaReader(
    private val items: List<TvMedia>,
) : (Int) -> Unit {
    /**
     * The value is discarded. An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) {
        items[index]
    }
}
