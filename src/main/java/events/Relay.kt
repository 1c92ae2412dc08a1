package events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Hands each published value to whoever subscribes to [events] at that moment.
 */
class Relay<T : Any> {

    private val subject = PublishSubject.create<T>()

    fun publish(value: T) = subject.onNext(value)

    fun send(value: T) = publish(value)

    fun events(): Observable<T> = subject

    fun post(value: T) = publish(value)

    fun accept(value: T) = publish(value)

    fun asObservable(): Observable<T> = subject

    companion object {
        private val instance = Relay<Any>()

        /** The one relay shared by the whole app. */
        @JvmStatic
        fun getInstance(): Relay<Any> = instance

        @JvmStatic
        fun instance(): Relay<Any> = instance
    }
}
