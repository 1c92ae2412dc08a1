/*
 * Builds MediaStore-backed sources that share one lazily created AlbumCache.
 */
package com.vk.mediastore.system

import android.content.Context
import com.vk.mediastore.system.database.MediaStoreDatabase
import mediasource.MediaSource

object MediaStoreSources {
    private val albumCacheLazy = lazy { AlbumCache() }

    val albumCache: AlbumCache
        get() = albumCacheLazy.value

    /**
     * Each call creates a new provider and database from the application context but reuses the
     * same cache.
     */
    fun createSource(context: Context): MediaSource = MediaStoreAlbumProvider(
        database = MediaStoreDatabase(context.applicationContext),
        albumCache = albumCache
    )
}
