/*
 * Acts as a hot event bus over a PublishSubject. accept pushes each value to whoever has
 * subscribed through asObservable at that moment, and earlier values are not replayed.
 */
package app.rxview

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable

/**
 * Event relay wrapper, re-emits values to downstream subscribers.
 */
class EventRelay<T : Any> {

    private val subject: PublishSubject<T> = PublishSubject.create()

    companion object {
        // default() returns this one instance every time, so all of its callers share the same
        // events.
        private val ANY = EventRelay<Any>()
        fun default(): EventRelay<Any> = ANY
    }

    fun asObservable(): Observable<T> = subject

    fun accept(value: T) {
        subject.onNext(value)
    }
}
