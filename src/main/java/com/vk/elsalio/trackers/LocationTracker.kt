/*
 * Builds, for each snapshot, a Completable that writes a network and a GPS location reading into
 * it, and asks the callback for network updates when a session becomes active. The tracker keeps
 * no state beyond what the factory hands it from the client, so its work runs on the provider,
 * callback, config and permission checker.
 */
package com.vk.elsalio.trackers

import com.vk.elsalio.CompletionState
import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefConfig
import com.vk.elsalio.ReefLocationCallback
import com.vk.elsalio.ReefLocationProvider
import com.vk.elsalio.dto.ReefLocationSource
import com.vk.elsalio.literx.completable.Completable
import com.vk.elsalio.utils.PermissionChecker
import reef.model.ReefEvent3
import reef.model.ReefLocationPair

/**
 * Adds the last known network and GPS locations to each snapshot, when location collection is on
 * and allowed.
 */
internal class LocationTracker(
    private val provider: ReefLocationProvider,
    private val callback: ReefLocationCallback?,
    private val config: ReefConfig,
    private val permissions: PermissionChecker,
) : Tracker() {

    /**
     * Makes a new tracker on each call; the client's client, sender and reefUtils members serve as
     * provider, callback and permission checker.
     */
    class LocationTrackerFactory : TrackerFactory {
        override fun create(client: ReefClient): LocationTracker {
            return LocationTracker(
                provider = client.client,
                callback = client.sender,
                config = client.config,
                permissions = client.reefUtils,
            )
        }
    }

    override fun createStream(snapshot: ReefEvent3): Completable = Completable.create {
        // The check sits inside the create block, so it is made each time that block runs rather
        // than once per tracker; if either condition fails, the snapshot gets no location entry.
        if (!config.isCollectLocation || !permissions.isLocationAllowed()) return@create
        // Both sources are read on each run, with the network reading as primary and GPS as
        // secondary.
        snapshot.emit(
            ReefLocationPair(
                primary = provider.getLocation(ReefLocationSource.NETWORK),
                secondary = provider.getLocation(ReefLocationSource.GPS),
            )
        )
    }

    /**
     * Asks the app to keep network locations fresh at the configured interval.
     */
    override fun onSessionChanged(session: CompletionState) {
        // Nothing is requested while the session is inactive, collection is off, or no callback
        // was given.
        if (session.isActive && config.isCollectLocation) {
            callback?.onLocation(ReefLocationSource.NETWORK, config.locationIntervalMillis, 0L)
        }
    }
}
