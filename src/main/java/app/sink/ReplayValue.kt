/*
 * Caches the last published value and forwards it to a ValueSink only while the sink's count is
 * positive. When notified of a count of zero while the sink's own count is also zero, it opens the
 * sink and replays the cached value, if there is one.
 */
package app.sink

class ReplayValue<Data>(private val sink: ValueSink<Data>) {

    var value: Data? = null
        private set

    fun publish(value: Data) {
        this.value = value
        if (sink.getCount() > 0) {
            sink.accept(value)
        }
    }

    val isAvailable: Boolean
        get() = value != null

    fun onSubscriberCountChanged(count: Int) {
        if (count == 0 && sink.getCount() == 0) {
            sink.open()
            value?.let { sink.accept(it) }
        }
    }

}
