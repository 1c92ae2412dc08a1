package app.sink

import com.vk.core.util.y1_2

class ReplayValue<Data>(private val sink: ValueSink<Data>) {

    private var value: Data? = null

    /**
     * The value is always stored, but forwarded only while the sink has subscribers.
     */
    fun publish(value: Data) {
        this.value = value
        if (sink.count > 0) {
            sink.accept(value)
        }
    }

    fun getValue(): Data? {
        return value
    }

    fun isAvailable(): Boolean {
        return !y1_2.e()
    }

    /**
     * When both counts are zero the sink is reopened and the last value replayed.
     */
    fun onSubscriberCountChanged(count: Int) {
        if (count == 0 && sink.count == 0) {
            sink.open()
            value?.let { sink.accept(it) }
        }
    }

}
