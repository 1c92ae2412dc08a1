/*
 * Turns fire() calls into Trigger records on a replay subject that keeps the last 50, so late
 * subscribers also receive recent triggers.
 */
package com.vk.elsalio

import com.vk.elsalio.dto.ReefRequestReason
import com.vk.elsalio.literx.sbjects.ReplaySubject
import com.vk.elsalio.literx.sbjects.Subject

class ReefTriggerSource {

    private val triggers: Subject<Trigger> = ReplaySubject.create(50)

    fun fire(tracker: Any?, reason: ReefRequestReason, timestampMillis: Long = System.currentTimeMillis()) {
        val trigger = Trigger(
            caller = tracker,
            reason = reason,
            timestamp = timestampMillis
        )
        triggers.onNext(trigger)
    }

    /**
     * Returns the subject itself, so callers can push triggers through onNext as well as
     * subscribe.
     */
    fun getTriggers(): Subject<Trigger> {
        return triggers
    }

    data class Trigger(
        val caller: Any?,
        val reason: ReefRequestReason,
        val timestamp: Long
    )
}
