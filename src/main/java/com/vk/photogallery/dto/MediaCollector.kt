/*
 * Keeps an ordered list of media entries, each tagged with an album key and an index, and answers
 * lookups over them in the order they were added.
 */
package com.vk.photogallery.dto

class MediaCollector {
    private var entries = arrayListOf<IndexedMedia>()

    fun add(media: GalleryMedia, index: Int, album: ItemKey) {
        entries.add(IndexedMedia(media, album, index))
    }

    val mediaList: List<GalleryMedia> get() = entries.map { it.media }

    /**
     * Returns -1 when no entry equals the media.
     */
    fun indexOf(media: GalleryMedia) = entries.indexOfFirst { it.media == media }

    /**
     * Matches by hash only, while indexOf and removeMedia require equal hash and path.
     */
    fun containsMedia(media: GalleryMedia) = entries.any { it.media.hash == media.hash }

    fun removeMedia(media: GalleryMedia) {
        entries.removeAll { it.media == media }
    }

    fun getIndicesByAlbum(album: ItemKey): List<Int> = entries.filter { it.album == album }.map { it.index }
}
