/*
 * Describes one album: its bucket, display name, entries, camera flag and entry count.
 */
package com.vk.mediastore.system

data class AlbumEntry(
    val bucketId: Int,
    val albumName: String,
    val albumEntries: List<MediaStoreEntry> = emptyList(),
    val isCameraBucket: Boolean = false,
    val entriesCount: Int = 0
)
