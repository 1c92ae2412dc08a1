/*
 * Broadcasts feature events through a serialized PublishSubject, so calls to publish from several
 * threads are delivered one at a time; subscribers only get events emitted after they subscribe.
 */
package com.vk.toggle.internal

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

internal class FeatureChangeNotifier {

    private val eventSubject = PublishSubject.create<FeatureEvent>().toSerialized()

    val subject: Observable<FeatureEvent>
        get() = eventSubject

    fun publish(event: FeatureEvent) {
        eventSubject.onNext(event)
    }
}
