/*
 * Broadcasts feature updates through a serialized publish subject, reaching only current
 * subscribers.
 */
package com.vk.toggle.internal

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

class FeatureUpdates {

    val updates: Subject<FeatureUpdate> = PublishSubject.create<FeatureUpdate>().toSerialized()

    fun emit(update: FeatureUpdate) {
        updates.onNext(update)
    }
}
