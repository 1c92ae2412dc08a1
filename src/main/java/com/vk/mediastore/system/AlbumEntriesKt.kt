/*
 * Turns bucket rows into album entries and orders album lists by each album's first entry, so
 * callers wanting a meaningful order must sort entries within each album first.
 */
package com.vk.mediastore.system

import com.vk.mediastore.system.database.MediaStoreDatabase
import mediasource.MediaSource

// Newest first by the date of each album's first entry; camera buckets come first.
fun sortAlbumsByDate(albums: List<AlbumEntry>): List<AlbumEntry> {
    return albums.sortedWith(
        Comparator { a, b ->
            val p1Item = a.albumEntries.firstOrNull()
            val p2Item = b.albumEntries.firstOrNull()
            // Arguments are swapped (b's key against a's), so later dates sort earlier: with a at
            // 100 and b at 200 the result is positive and b goes first. Two camera buckets tie and
            // keep input order because sortedWith is stable. An empty album scores 0 and falls
            // behind albums with positive dates.
            val first = if (b.isCameraBucket) {
                Long.MAX_VALUE
            } else {
                p2Item?.let {
                    // MediaSource.useDateModified() is read on every comparison and picks which
                    // timestamp is compared.
                    if (MediaSource.useDateModified()) it.dateModified else it.dateTaken
                } ?: 0L
            }
            val second = if (a.isCameraBucket) {
                Long.MAX_VALUE
            } else {
                p1Item?.let {
                    if (MediaSource.useDateModified()) it.dateModified else it.dateTaken
                } ?: 0L
            }
            first.compareTo(second)
        }
    )
}

/**
 * Id and name come from the first row only, so all rows are expected to share one bucket, as
 * buildAlbums ensures by grouping on bucketId.
 */
fun createAlbumEntry(entries: List<MediaStoreDatabase.BucketEntry>): AlbumEntry? {
    if (entries.isEmpty()) {
        return null
    }

    val first = entries.first()
    val bucketId = first.bucketId
    val albumName = first.bucketName

    return AlbumEntry(
        bucketId = bucketId,
        albumName = albumName,
        albumEntries = entries.map { it.entry },
        entriesCount = entries.size
    )
}
