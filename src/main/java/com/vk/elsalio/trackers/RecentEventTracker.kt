/*
 * Subscribes to an event stream, keeps a record of the latest event in a volatile field, and
 * writes that record into each snapshot it is asked to fill. Calling subscribe again replaces the
 * earlier subscription, and onDispose ends it.
 */
package com.vk.elsalio.trackers

import com.vk.elsalio.CompletionState
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.literx.completable.Completable
import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.schedulers.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import reef.model.ReefEvent2
import reef.model.ReefEvent3

/**
 * Remembers the last event dispatched to reef and adds its name and time to each snapshot.
 */
internal class RecentEventTracker(private val scheduler: Scheduler) : Tracker() {

    class RecentEventTrackerFactory : TrackerFactory {
        override fun create(client: ReefClient): RecentEventTracker = RecentEventTracker(client.scheduler)
    }

    /**
     * Volatile because it is written by the handler on the scheduler and read by the snapshot
     * stream, which can run elsewhere.
     */
    @Volatile
    private var recent: ReefEvent2? = null
    private var subscription: Disposable? = null

    override fun subscribe(data: Observable<ReefEvent>, scheduler: CompletionState) {
        // Disposing first leaves one live subscription, so an earlier stream stops updating
        // recent.
        subscription?.dispose()
        // this.scheduler is the constructor's scheduler; the parameter named scheduler is a
        // CompletionState and goes unused. The time is taken when the handler runs, user is always
        // null, and the name is the event's simple class name.
        subscription = data.observeOn(this.scheduler)
            .subscribe(
                { recent = ReefEvent2(user = null, timestamp = System.currentTimeMillis(), name = it.javaClass.simpleName) },
                { Reef.report(it) }
            )
    }

    override fun createStream(snapshot: ReefEvent3): Completable = Completable.create {
        // Until the first event arrives, nothing is added.
        recent?.let { snapshot.emit(it) }
    }

    override fun onDispose() {
        subscription?.dispose()
    }
}
