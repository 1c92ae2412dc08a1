/*
 * Serves MediaSource from MediaStoreDatabase and keeps album lists in an AlbumCache shared through
 * MediaStoreSources. Albums come either from a one-shot build over every queried row (loadAlbums
 * through buildAlbums) or from database.observeAlbums (observeAlbums through queryAlbums). Both
 * paths end in applyAlbumsByType, which stores the list in the cache slot picked by the media type
 * code. Entry paging hands the caller's ids and bucket straight to the database.
 */
package com.vk.mediastore.system

import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.orderedUniqued
import com.vk.mediastore.system.database.MediaStoreDatabase
import eh0.n_2
import eh0.u_2
import mediasource.MediaEntrySorter
import mediasource.MediaSource

internal class MediaStoreAlbumProvider(
    private val database: MediaStoreDatabase,
    private val albumCache: AlbumCache
) : MediaSource {

    /**
     * Only the image slot is read here, whatever media type was loaded before.
     */
    override fun getCachedAlbums(): List<AlbumEntry>? = albumCache.imageAlbums

    override fun loadAlbums(mediaType: Int, allPhotosAlbumName: String): u_2<List<AlbumEntry>> {
        return u_2.v {
            buildAlbums(mediaType, allPhotosAlbumName)
        }
            .J(VkExecutors.logScheduler())
            .z(dh0.b_2.e())
            .o { albums ->
                applyAlbumsByType(albums, mediaType)
            }
    }

    override fun observeAlbumEntries(
        startId: Int,
        bucketId: Int,
        endId: Int,
        pageSize: Int,
        albumsType: Int
    ): n_2<List<MediaStoreEntry>> {
        // The database takes these arguments in a different order than this method receives them:
        // pageSize comes before endId, and bucketId comes last.
        return database.observeEntries(startId, pageSize, endId, bucketId).f(albumsType)
    }

    override fun observeAlbums(
        mediaType: Int,
        allPhotosAlbumName: String
    ): n_2<List<AlbumEntry>> = queryAlbums(
        mediaType = mediaType,
        allPhotosAlbumName = allPhotosAlbumName,
        includeMediaStoreAlbums = true
    )

    override fun loadAlbumEntries(
        albumsType: Int,
        album: AlbumEntry,
        lastId: Int,
        albumEntriesType: Int
    ): u_2<List<MediaStoreEntry>> {
        return u_2.v {
            buildAlbumEntries(albumsType, albumEntriesType, lastId, album)
        }.J(VkExecutors.logScheduler()).z(dh0.b_2.e())
    }
    
    // Caches the albums under the list for the requested media type
    private fun applyAlbumsByType(
        albums: List<AlbumEntry>,
        albumsType: Int
    ) {
        val orderedAlbums = albums.orderedUniqued()
        // Codes other than 111, 222 and 333 leave every cache slot unchanged.
        when (albumsType) {
            111 -> albumCache.imageAlbums = orderedAlbums
            222 -> albumCache.videoAlbums = orderedAlbums
            333 -> albumCache.allAlbums = orderedAlbums
        }
    }

    private fun queryAlbums(
        mediaType: Int,
        allPhotosAlbumName: String,
        includeMediaStoreAlbums: Boolean
    ): n_2<List<AlbumEntry>> {
        return database.observeAlbums(mediaType, includeMediaStoreAlbums)
            .u0(VkExecutors.logScheduler())
            .q0<List<AlbumEntry>> { result ->
                val sortedAlbums = sortAlbums(
                    albums = result.albums
                ).toMutableList()

                // The synthetic all-media album (bucketId -1) is inserted after sorting, so it
                // always sits at index 0 here. With no preview entry its albumEntries is empty,
                // while entriesCount still carries result.totalCount.
                sortedAlbums.add(
                    0,
                    AlbumEntry(
                        bucketId = -1,
                        albumName = allPhotosAlbumName,
                        albumEntries = listOfNotNull(result.previewEntry),
                        entriesCount = result.totalCount
                    )
                )
                sortedAlbums
            }
            .u0(dh0.b_2.e())
            .P {
                applyAlbumsByType(
                    albums = it,
                    albumsType = mediaType
                )
            }
    }

    private fun sortAlbums(albums: List<AlbumEntry>): List<AlbumEntry> {
        // Each album's entries are sorted first because sortAlbumsByDate orders albums by their
        // first entry alone.
        val comparator = MediaEntrySorter().comparator()
        return sortAlbumsByDate(
            albums.map { album ->
                album.copy(
                    albumEntries = album.albumEntries
                        .sortedWith(comparator)
                )
            }
        )
    }
    
    private fun buildAlbums(albumsType: Int, allMediaAlbum: String): List<AlbumEntry> {
        // Rows are grouped by bucketId, while allItems keeps every row in query order for the
        // all-media album. For rows p1, p2 and p3 in buckets 5, 7 and 5, this gives {5: [p1, p3],
        // 7: [p2]}, allItems [p1, p2, p3] and totalCount 3.
        val photos: List<MediaStoreDatabase.BucketEntry> = database.queryEntries(albumsType)
        val bucketsMap: MutableMap<Int, MutableList<MediaStoreDatabase.BucketEntry>> = mutableMapOf()
        val allItems: MutableList<MediaStoreEntry> = mutableListOf()

        for (photo in photos) {
            val bucketId = photo.bucketId
            bucketsMap.getOrPut(bucketId) { mutableListOf() }.add(photo)
            allItems.add(photo.entry)
        }

        val totalCount = photos.size
        // Every grouped list holds at least one row, so createAlbumEntry never returns null here
        // and no bucket is dropped.
        val albums = bucketsMap.values.mapNotNull { entries -> createAlbumEntry(entries) }
        // Unlike in queryAlbums, the all-media album is sorted with the rest, so its place follows
        // the same date and camera-bucket ordering as every other album.
        return sortAlbumsByDate(
            listOf(
                AlbumEntry(
                    bucketId = -1,
                    albumName = allMediaAlbum,
                    albumEntries = allItems,
                    entriesCount = totalCount
                )
            ) + albums
        )
    }
    
    private fun buildAlbumEntries(
        albumsType: Int,
        albumEntriesType: Int,
        lastId: Int,
        album: AlbumEntry
    ): List<MediaStoreEntry> {
        // Paging combines lastId with the album's bucketId, and only the entry part of each row is
        // returned.
        val entries = database.queryAlbumEntries(albumsType, albumEntriesType, lastId, album.bucketId)
        return entries.map { it.entry }
    }
}
