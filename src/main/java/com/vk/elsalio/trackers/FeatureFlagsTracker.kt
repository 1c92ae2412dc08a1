/*
 * Adds the client's experiment flags to each snapshot: the factory passes client.hub as the
 * provider, and createStream emits a ReefExperiments only when both the provider and its flags are
 * non-null.
 */
package com.vk.elsalio.trackers

import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefFeatureFlags
import com.vk.elsalio.literx.completable.Completable
import reef.model.ReefEvent3
import reef.model.ReefExperiments

internal class FeatureFlagsTracker(private val provider: ReefFeatureFlags?) : Tracker() {

    class FeatureFlagsTrackerFactory : TrackerFactory {
        override fun create(client: ReefClient): FeatureFlagsTracker {
            return FeatureFlagsTracker(client.hub)
        }
    }

    override fun createStream(snapshot: ReefEvent3) = Completable.create {
        provider?.flags?.let {
            snapshot.emit(ReefExperiments(experiments = it))
        }
    }
}
