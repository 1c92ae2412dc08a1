package app.rxview

import io.reactivex.rxjava3.subjects.d_2
import reactive.Observable2

/**
 * Event relay wrapper, re-emits values to downstream subscribers.
 */
class EventRelay<T> {

    private val subject: d_2<T> = d_2.u1()

    companion object {
        // One shared instance; every default() caller sees the same stream.
        private val ANY = EventRelay<Any>()
        fun default(): EventRelay<Any> = ANY
    }

    fun asObservable(): Observable2<T> = subject

    fun accept(value: T) {
        subject.onNext(value)
    }
}
