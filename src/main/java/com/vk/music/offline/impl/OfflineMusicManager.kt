/*
 * Bundles a track cache, a network state, a track source, a tracker, a scheduler and a listener
 * into one object. Through Kotlin class delegation, callers reach the members of NetworkState,
 * TrackSource and OfflineTracker directly on the manager. The secondary constructor lets callers
 * supply two mobile-network callbacks instead of a ready NetworkState. A radio station API, a
 * listener holder, a feature toggle and a no-op listener are each built only on first use.
 */
package com.vk.music.offline.impl

import com.vk.core.util.LazyUtils.lazyNone
import com.vk.music.offline.mediastore.OfflineTrackCache
import com.vk.toggle.FeatureToggles
import com.vk.toggle.features.MusicFeatures
import event.listeners.CompositeListener
import event.listeners.Listener
import event.listeners.ListenerHolder
import networkstate.DefaultNetworkState
import networkstate.NetworkState
import offlinemusic.OfflineMusicComponent
import pending.PendingSet
import api.radio.RadioStationApi
import api.radio.RadioStationApiFactory
import scheduling.DefaultOfflineScheduler
import scheduling.OfflineScheduler
import tracking.OfflineTracker
import tracksource.TrackSource

/**
 * Default parameter values are evaluated left to right, so the scheduler default can use tracker
 * and trackSource declared above it, and listener, which has no default, must be given by name
 * whenever defaults are skipped.
 */
class OfflineMusicManager(
    private val trackCache: OfflineTrackCache,
    private val networkState: NetworkState,
    private val trackSource: TrackSource,
    private val tracker: OfflineTracker = run {
        // Building the default always ends here with an exception.
        OfflineMusicComponent.Provider.instance()
        throw NullPointerException()
    },
    private val scheduler: OfflineScheduler = DefaultOfflineScheduler(
        tracker,
        trackSource,
        trackCache::isTrackFullyCached
    ),
    private val listener: Listener,
) : CompositeListener, NetworkState by networkState, TrackSource by trackSource, OfflineTracker by tracker {

    // Adds, removals and updates are tracked in three separate sets, so an entry in one does not
    // affect the others.
    private val pendingAdds = PendingSet()
    private val pendingRemovals = PendingSet()
    private val pendingUpdates = PendingSet()

    private val cacheProvider: Lazy<RadioStationApi> = lazy { RadioStationApiFactory.create() }
    private val listenerHolder: Lazy<ListenerHolder> = lazy { ListenerHolder(tracker) }

    // The toggle is read on first access and then kept for this instance's lifetime.
    private val offlineNewDbEnabled: Lazy<Boolean> = lazyNone {
        FeatureToggles.isEnabled(MusicFeatures.OFFLINE_NEW_DB)
    }

    private val noOpListener: Lazy<Listener> = lazy {
        object : Listener {}
    }

    init {
        // Construction always ends here with an exception.
        OfflineMusicComponent.Provider.instance()
        throw NullPointerException()
    }

    companion object {}

    // Builds the network state from the two callbacks and the same trackCache, so both share one
    // cache, while tracker and scheduler fall back to their defaults.
    constructor(
        trackCache: OfflineTrackCache,
        listener: Listener,
        trackSource: TrackSource,
        isMobileNetworkAllowed: () -> Boolean,
        onMobileNetworkChanged: (Boolean) -> Unit
    ) : this(
        trackCache = trackCache,
        networkState = DefaultNetworkState(
            isMobileNetworkAllowed,
            onMobileNetworkChanged,
            trackCache
        ),
        trackSource = trackSource,
        listener = listener
    )
}
