package com.vk.elsalio

import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.sbjects.ReplaySubject
import com.vk.elsalio.literx.sbjects.Subject
import reef.model.ReefEvent3

class ReefEventSubject {

    /**
     * The snapshots waiting to be sent. Late subscribers receive up to the last 50.
     */
    private val events: Subject<ReefEvent3> = ReplaySubject.create(50)

    fun publish(event: ReefEvent3) {
        events.onNext(event)
    }

    /**
     * Exposed as Observable so callers can only subscribe, not publish.
     */
    fun getEvents(): Observable<ReefEvent3> {
        return events
    }
}
