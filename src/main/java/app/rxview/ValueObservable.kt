package app.rxview

import io.reactivex.rxjava3.core.Observable as Observable2
import io.reactivex.rxjava3.core.Observer

/**
 * Observable wrapper that emits the current value when subscribed.
 */
abstract class ValueObservable<T : Any> : Observable2<T>() {

    /**
     * Attaching first means the observer gets onSubscribe before the current value, which follows
     * immediately.
     */
    override fun subscribeActual(observer: Observer<in T>) {
        subscribeListener(observer)
        observer.onNext(currentValue)
    }

    abstract val currentValue: T

    abstract fun subscribeListener(observer: Observer<in T>)

    // Emits only later changes, without the current value
    fun asObservable(): Observable2<T> = BoundValueObservable()

    /**
     * Inner class, so it reaches the outer subscribeActual and skips the initial emission.
     */
    inner class BoundValueObservable : Observable2<T>() {
        override fun subscribeActual(observer: Observer<in T>) {
            this@ValueObservable.subscribeListener(observer)
        }
    }
}
