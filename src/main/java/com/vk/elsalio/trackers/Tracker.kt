package com.vk.elsalio.trackers

import com.vk.elsalio.CompletionState
import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.completable.Completable
import reef.model.ReefEvent3

/**
 * Base class representing tracker that fires one or multiple types of events,
 * based on its logic and subscription to data sources.
 */
abstract class Tracker {
    /**
     * Builds one tracker for the given client; implementations take their dependencies from it.
     */
    fun interface TrackerFactory {
        fun create(client: ReefClient): Tracker
    }

    /**
     * Returns a [Completable] that emits the tracker's current data into the given [snapshot].
     */
    abstract fun createStream(snapshot: ReefEvent3): Completable

    /**
     * Called to subscribe on any related to tracker [data] events.
     * These subscriptions should be stored internally to the Tracker implementation
     * and shall be disposed in the [onDispose] method.
     */
    open fun subscribe(data: Observable<ReefEvent>, scheduler: CompletionState) {}

    /**
     * Called when the tracker is stopped.
     */
    open fun onStop() {}

    /**
     * Should always dispose any subscriptions to data sources.
     */
    open fun onDispose() {}

    /**
     * Does nothing by default. Overriders get the current session state and decide for themselves
     * whether to react.
     */
    open fun onSessionChanged(session: CompletionState) {}
}
