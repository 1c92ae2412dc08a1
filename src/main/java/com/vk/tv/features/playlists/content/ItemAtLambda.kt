package com.vk.tv.features.playlists.content

import com.vk.tv.domain.model.media.TvPlayableContent

private class ItemAtLambda(private val items: List<TvPlayableContent>) : (Int) -> Any? {
    // Playlist items declare no content type.
    override fun invoke(index: Int): Any? {
        // Any index outside the list throws here before null is returned.
        items[index]
        return null
    }
}
