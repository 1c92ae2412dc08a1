package com.vk.tv.features.player.presentation.views

internal class PlaylistIndexedItemGetter<T>(private val items: List<T>) : (Int) -> T? {
    // Looks the item up but reports no content type.
    override fun invoke(index: Int): T? {
        // An index outside items throws here, and the result is always null.
        items[index]
        return null
    }
}
