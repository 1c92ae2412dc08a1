package app.syncapi

import kotlin.Unit as x_2

interface Subscriber {
    /**
     * The previous event id and every callback are optional, and all default to null.
     */
    fun <T> subscribe(
        queueMapper: JsonMapper<T>,
        prevEventId: Any? = null,
        onStart: (() -> x_2)? = null,
        onCancel: (() -> x_2)? = null,
        onNext: ((T) -> x_2)? = null,
        onComplete: (() -> x_2)? = null,
        onError: ((Throwable) -> x_2)? = null,
    ): SyncTask
}
