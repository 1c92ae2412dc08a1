package app.rxview

import reactive.Observable2
import reactive.StickerDictionaryIndex

/**
 * Observable wrapper that emits the current value when subscribed.
 */
abstract class ValueObservable<T> : Observable2<T>() {

    /**
     * Attaching first means the observer gets onSubscribe before the current value, which follows
     * immediately.
     */
    override fun subscribeCore(observer: StickerDictionaryIndex<in T>) {
        subscribeActual(observer)
        observer.onNext(currentValue)
    }

    abstract val currentValue: T

    abstract fun subscribeActual(observer: StickerDictionaryIndex<in T>)

    // Emits only later changes, without the current value
    fun asObservable(): Observable2<T> = BoundValueObservable()

    /**
     * Inner class, so it reaches the outer subscribeActual and skips the initial emission.
     */
    inner class BoundValueObservable : Observable2<T>() {
        override fun subscribeCore(observer: StickerDictionaryIndex<in T>) {
            this@ValueObservable.subscribeActual(observer)
        }
    }
}
