/*
 * Holds gallery selection state: album keys, per-album media pages, the chosen album and a
 * provider id. Reads go through the chosen album, or a default key when none is set. Writes either
 * replace an album's page or merge new items into it by hash.
 */
package com.vk.photogallery.dto

import kotlin.collections.associateBy
import com.vk.photogallery.LocalGalleryProvider

data class GalleryState(
    var albums: List<ItemKey> = emptyList(),
    val media: HashMap<ItemKey, MediaState> = hashMapOf(),
    var album: ItemKey? = null,
    var providerId: Int = 0
) {
    companion object {
        private val EMPTY = GalleryState()
        val empty get() = EMPTY
    }

    val albumOrDefault get(): ItemKey = album ?: ItemKey("", 0)
    val currentMedia: MediaState get() = media[albumOrDefault] ?: MediaState.empty
    fun getMediaAt(index: Int) = currentMedia.items.getOrNull(index)
    val isMediaEmpty get() = currentMedia.totalCount == 0

    fun mergeMedia(key: ItemKey, state: MediaState) {
        val keys = media.getOrPut(key) { MediaState(emptyList(), 0, 0, 0) }

        // Items of the new state replace already stored ones with the same hash
        val existsHashes = keys.items.associateBy { it.hash }
        val newHashes = state.items.associateBy { it.hash }
        // Stored items keep their order, and unseen hashes are appended after them.
        val merged = (existsHashes + newHashes).values.toList()
        // An empty incoming page keeps the merged size as the total; for example, 3 stored items
        // plus none gives 3.
        val totalCount = if (state.items.isNotEmpty()) state.totalCount else merged.size

        media[key] = MediaState(merged, merged.size, merged.size, totalCount)
    }

    fun putMedia(key: ItemKey, state: MediaState) {
        media[key] = state
    }

    fun putAllMedia(map: Map<LocalGalleryProvider.LocalAlbum, MediaState>) {
        map.forEach {
            putMedia(it.key, it.value)
        }
    }

    /**
     * Copies the map, so puts on the copy leave the original alone, while the MediaState values
     * are shared.
     */
    fun copy() = GalleryState(
        albums,
        HashMap(media),
        album,
        providerId
    )
}
