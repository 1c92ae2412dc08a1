/*
 * Orders albums for display and turns grouped database rows into album entries. The repository
 * builds each album with buildAlbumEntry, then sorts the full list with sortAlbumsByDate.
 */
package com.vk.mediastore.system

import albums.AlbumsRepository
import com.vk.mediastore.system.database.MediaStoreDatabase

// Camera bucket first, then albums by the date of their first entry, newest first
internal fun List<AlbumEntry>.sortAlbumsByDate() = sortedWith { a, b ->
    val aCoverEntry = a.albumEntries.firstOrNull()
    val aCoverDate = when {
        // Long.MAX_VALUE keeps camera buckets ahead of any dated album, while albums with no
        // entries get 0 and sink to the end.
        a.isCameraBucket -> Long.MAX_VALUE
        // AlbumsRepository.useDateModified() picks which timestamp is compared, so the same list
        // can sort differently when that setting changes.
        aCoverEntry != null -> if (AlbumsRepository.useDateModified()) aCoverEntry.dateModified else aCoverEntry.dateTaken
        else -> 0L
    }
    val bCoverEntry = b.albumEntries.firstOrNull()
    val bCoverDate = when {
        b.isCameraBucket -> Long.MAX_VALUE
        bCoverEntry != null -> if (AlbumsRepository.useDateModified()) bCoverEntry.dateModified else bCoverEntry.dateTaken
        else -> 0L
    }
    // Comparing b to a gives descending order: cover dates 500 and 300 put the 500 album first.
    bCoverDate compareTo aCoverDate
}

internal fun buildAlbumEntry(albumRows: List<MediaStoreDatabase.Row>): AlbumEntry? {
    // Returns null for an empty group, and the bucket id and name are taken from the first row
    // only.
    if (albumRows.isEmpty()) return null
    val firstRow = albumRows.first()
    val albumEntries = ArrayList<MediaStoreEntry>(albumRows.size)
    albumRows.forEach { albumEntries.add(it.entry) }
    return AlbumEntry(
        bucketId = firstRow.bucketId,
        albumName = firstRow.bucketName,
        albumEntries = albumEntries,
        entriesCount = albumRows.size
    )
}
