package com.vk.tv.features.newcatalog.compose.content.sliders

import com.vk.tv.features.newcatalog.model.TvSliderUiModel

// Content type of a row: the index is read, no type is given
internal class TvCatalogSliderItemGetter(
    private val items: List<TvSliderUiModel>,
) : (Int) -> Any? {
    /**
     * Out-of-range index throws IndexOutOfBoundsException; any valid index returns null.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
