/*
 * Loads media rows from MediaStoreDatabase, groups them into one album per bucket, adds a combined
 * album holding every row, sorts the result and stores it in the shared AlbumCache. Loading runs
 * on the I/O scheduler, and the result is emitted and cached on the main thread. getCachedAlbums
 * reads only the image slot, so it returns null until a load with code 111 has succeeded.
 */
package com.vk.mediastore.system

import albums.AlbumsRepository
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.copyList
import com.vk.mediastore.system.database.MediaStoreDatabase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

class MediaStoreAlbumRepository(
    private val database: MediaStoreDatabase,
    private val albumCache: AlbumCache
) : AlbumsRepository {

    override fun getCachedAlbums(): List<AlbumEntry>? {
        // Returns the image slot whatever media type was loaded last.
        return albumCache.imageAlbums
    }

    override fun loadAlbums(albumsMediaType: Int, bucketDefaultDisplayName: String): Single<List<AlbumEntry>> {
        return Single.fromCallable {
            val rows = database.loadRows(albumsMediaType)

            // LinkedHashMap keeps buckets in the order their first row appears, and the stable
            // sort keeps that order for albums with equal dates.
            val grouped = LinkedHashMap<Int, MutableList<MediaStoreDatabase.Row>>()
            val flatEntries = ArrayList<MediaStoreEntry>(rows.size)
            for (row in rows) {
                grouped.getOrPut(row.bucketId) { ArrayList() }.add(row)
                flatEntries.add(row.entry)
            }

            val totalCount = rows.size

            val albums = grouped.values
                .mapNotNull { buildAlbumEntry(it) }

            (listOf(
                AlbumEntry(
                    bucketId = -1,
                    albumName = bucketDefaultDisplayName,
                    albumEntries = flatEntries,
                    entriesCount = totalCount
                )
            ) + albums).sortAlbumsByDate()
        }
            .subscribeOn(ThreadPools.ioScheduler())

            .observeOn(AndroidSchedulers.mainThread())

            .doOnSuccess { storeAlbums(it, albumsMediaType) }
    }

    // The media type code selects the cache slot; other codes are not cached
    private fun storeAlbums(albums: List<AlbumEntry>, mediaType: Int) {
        val safeCopy = albums.copyList()
        when (mediaType) {
            222 -> albumCache.videoAlbums = safeCopy
            111 -> albumCache.imageAlbums = safeCopy
            333 -> albumCache.allAlbums = safeCopy
        }
    }
}
