package com.vk.tv.features.catalog.horizontal.presentation.content

import com.vk.tv.domain.model.media.TvMedia

/**
 * This mirrors the inline contentType lookup in RowContentLambda.
 */
internal class RowItemTypeLambda(
    private val items: List<TvMedia>,
) : (Int) -> Any? {
    // All items share one content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
