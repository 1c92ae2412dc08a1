/*
 * Declares a DI-scoped component that exposes track storage, a download queue, playback state and
 * an offline location delegate. Its companion holds a private implementation that builds each
 * exposed member through the type's create() factory.
 */
package com.vk.music.offline.api.di

import com.vk.di.component.DiScopedComponent
import d60.DiScope
import kr0.AudioLimits
import kr0.CacheStore
import kr0.LocationDelegate
import kr0.NetworkState
import kr0.ProgressStore
import kr0.QueueConfig
import kr0.RetryPolicy
import kr0.StorageConfig
import lr0.DownloadQueue
import lr0.PlaybackState
import lr0.TrackStorage

interface OfflineAudioComponent : DiScopedComponent<DiScope> {
    val trackStorage: TrackStorage

    val downloadQueue: DownloadQueue

    val playbackState: PlaybackState

    val offlineCache: LocationDelegate

    companion object {
        private val STUB = object : OfflineAudioComponent {
            private val storageConfig = StorageConfig.create()

            override val offlineCache = LocationDelegate.create()

            private val cacheStore = CacheStore.create()
            private val queueConfig = QueueConfig.create()
            private val audioLimits = AudioLimits.create()
            private val retryPolicy = RetryPolicy.create()
            private val networkState = NetworkState.create()
            private val progressStore = ProgressStore.create()

            override val trackStorage = TrackStorage.create()
            // This is assigned the PlaybackState object itself, with no create() call, unlike the
            // other exposed members.
            override val playbackState = PlaybackState
            override val downloadQueue: DownloadQueue = DownloadQueue.create()
        }
    }
}
