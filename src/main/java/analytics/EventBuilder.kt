package analytics

import app.stat.builder.BaseBuilder

/**
 * Builds one stat event. storeImmediately marks an event that is stored at once instead of
 * waiting for the next batch.
 */
abstract class EventBuilder<T : Any>(protected var storeImmediately: Boolean = false) : BaseBuilder<T>() {

    fun setImmediate(immediate: Boolean) {
        storeImmediately = immediate
    }

    /** The field as it is; null while it is not set, and build then gives no event. */
    protected fun <V : Any> checkField(value: V?): V? = value
}
