package com.vk.tv.features.player.presentation.views

import com.vk.tv.domain.model.media.TvMedia

/**
 * Every call returns null; the item lookup only checks the index.
 */
internal class PlaylistItemGetter(
    private val items: List<TvMedia>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException before null is returned.
     */
    override fun invoke(index: Int): Any? {
        // The item is only read; no value is given for it.
        items[index]
        return null
    }
}
