/*
 * Keeps the last loaded album list for each media type, volatile for reads across threads.
 */
package com.vk.mediastore.system

class AlbumCache {
    @Volatile
    var imageAlbums: List<AlbumEntry>? = null
    @Volatile
    var videoAlbums: List<AlbumEntry>? = null
    @Volatile
    var allAlbums: List<AlbumEntry>? = null
}
