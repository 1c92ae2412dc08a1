/*
 * Builds album repositories that share one lazily created AlbumCache, each over a database bound
 * to the application context.
 */
package com.vk.mediastore.system

import albums.AlbumsRepository
import android.content.Context
import com.vk.mediastore.system.database.MediaStoreDatabase

object MediaStoreProvider {

    private val cache by lazy { AlbumCache() }

    fun createRepository(context: Context): AlbumsRepository = MediaStoreAlbumRepository(MediaStoreDatabase(context.applicationContext), cache)
}
