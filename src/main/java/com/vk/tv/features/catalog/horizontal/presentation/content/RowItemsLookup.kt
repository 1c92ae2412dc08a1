package com.vk.tv.features.catalog.horizontal.presentation.content

/**
 * Content type lookup for the catalog rows: the row is read, but no content type is reported.
 */
class RowItemsLookup(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Out-of-range indexes still throw here, although null is returned otherwise.
        items[index]
        return null
    }
}
