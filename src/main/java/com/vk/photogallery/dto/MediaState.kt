/*
 * A snapshot of one album's media with page size, loaded and total counts. It is complete once
 * loaded reaches total, so the empty state counts as complete.
 */
package com.vk.photogallery.dto

class MediaState(
    val items: List<GalleryMedia>,
    val pageSize: Int,
    val loadedCount: Int,
    val totalCount: Int,
) {
    companion object {
        private val EMPTY = MediaState(emptyList(), 0, 0, 0)
        val empty get() = EMPTY
    }

    val isComplete get() = loadedCount >= totalCount
}
