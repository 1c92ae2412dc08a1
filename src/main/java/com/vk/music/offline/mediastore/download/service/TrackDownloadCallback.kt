/*
 * Receives per-track download progress and notices that a track's data file was stored.
 */
package com.vk.music.offline.mediastore.download.service

interface TrackDownloadCallback {
    fun onProgress(trackId: String, progress: Float)

    fun onDataStored(trackId: String, fileName: String)
}
