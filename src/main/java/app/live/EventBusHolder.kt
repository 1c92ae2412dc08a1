package app.live

import events.EventBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * The event bus of the live screens, over the app's [EventBus]: subscribers of one event class
 * get its events on the main thread.
 */
class EventBusHolder private constructor() {

    fun post(event: Any) {
        EventBus.post(event)
    }

    fun <T : Any> subscribeTo(eventClass: Class<T>, consumer: Consumer<in T>): Disposable =
        EventBus.observe().ofType(eventClass).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer)

    companion object {
        private val instance = EventBusHolder()

        @JvmStatic
        fun getInstance(): EventBusHolder = instance
    }
}
