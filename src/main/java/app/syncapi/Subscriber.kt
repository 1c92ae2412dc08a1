/*
 * Subscribes with a JsonMapper from an optional previous event id, reporting through optional
 * callbacks and returning a SyncTask.
 */
package app.syncapi

import kotlin.Unit

interface Subscriber {
    fun <T> subscribe(
        queueMapper: JsonMapper<T>,
        prevEventId: Any? = null,
        onStart: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        onNext: ((T) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
    ): SyncTask
}
