/*
 * Adapts a media store entry to gallery media. Path and url come from its URI, and hash comes from
 * the path string's hash.
 */
package com.vk.photogallery.dto

import com.vk.mediastore.system.MediaStoreEntry

open class StoreMediaItem(val entry: MediaStoreEntry) : GalleryMedia() {
    override val path: String = entry.pathUri.toString()
    override val url: String get() = path
    override val hash: Long = path.hashCode().toLong()
    override val width: Int get() = entry.width
    override val height: Int get() = entry.height

    val filePath get() = path
}
