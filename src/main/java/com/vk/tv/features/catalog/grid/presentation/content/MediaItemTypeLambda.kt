package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.domain.model.media.TvMedia

internal class MediaItemTypeLambda(
    private val items: List<TvMedia>
) : (Int) -> Any? {

    /**
     * Every item returns null, so all items share one content type.
     */
    override fun invoke(index: Int): Any? {
        // No content type is set; the lookup only checks the index.
        items[index]
        return null
    }
}
