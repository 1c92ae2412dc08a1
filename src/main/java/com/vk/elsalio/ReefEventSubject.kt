package com.vk.elsalio

import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.sbjects.ReplaySubject
import com.vk.elsalio.literx.sbjects.Subject

class ReefEventSubject {

    /**
     * Late subscribers receive up to the last 50 events.
     */
    private val events: Subject<ReefEvent> = ReplaySubject.create(50)

    fun publish(event: ReefEvent) {
        events.onNext(event)
    }

    /**
     * Exposed as Observable so callers can only subscribe, not publish.
     */
    fun getEvents(): Observable<ReefEvent> {
        return events
    }
}
