package com.vk.tv.features.author.presentation.content

class PlaylistItemLookup(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = itemAt(index)

    // Every item has the same (null) content type.
    fun itemAt(index: Int): Any? {
        // The list is still indexed, so an index outside items throws IndexOutOfBoundsException.
        items[index]
        return null
    }
}
