/*
 * Defines the common shape of gallery media and picks a concrete item type for a media store
 * entry. Equality and hashing use only hash and path, so two items with the same source compare
 * equal.
 */
package com.vk.photogallery.dto

import com.vk.mediastore.system.MediaStoreEntry
import com.vk.mediastore.system.isVideoEntry

abstract class GalleryMedia {
    companion object {
        fun isGif(entry: MediaStoreEntry): Boolean {
            // Compares the text after the last dot, ignoring case; with no dot in the URI, the
            // whole string is compared.
            return entry.pathUri.toString().substringAfterLast('.').equals("gif", true)
        }

        fun create(entry: MediaStoreEntry): StoreMediaItem {
            return when {
                // Checked first, so a video whose path ends in .gif still becomes a VideoItem.
                entry.isVideoEntry -> VideoItem(entry)
                isGif(entry) -> GifItem(entry)
                else -> ImageItem(entry)
            }
        }
    }

    abstract val path: String
    abstract val url: String
    abstract val hash: Long
    abstract val height: Int
    abstract val width: Int

    override fun equals(other: Any?): Boolean {
        return (other as? GalleryMedia)?.run {
            return@run hash == this@GalleryMedia.hash && path == this@GalleryMedia.path
        } ?: false
    }

    override fun hashCode(): Int {
        return hash.hashCode() + path.hashCode()
    }
}
