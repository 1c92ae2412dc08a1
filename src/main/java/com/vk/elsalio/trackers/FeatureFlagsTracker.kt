package com.vk.elsalio.trackers

import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefFeatureFlags
import completables.Completable
import models.ReefEventSnapshot
import models.ReefExperiments

internal class FeatureFlagsTracker(private val provider: ReefFeatureFlags?) : Tracker() {

    class FeatureFlagsTrackerFactory : TrackerFactory {
        override fun create(client: ReefClient): FeatureFlagsTracker {
            return FeatureFlagsTracker(client.hub)
        }
    }

    override fun createStream(snapshot: ReefEventSnapshot) = Completable.create {
        // A missing provider or null flags emits nothing, and the stream still completes.
        provider?.flags?.let {
            snapshot.emit(ReefExperiments(experiments = it))
        }
    }
}
