/*
 * Keeps the most recent tracked requests, up to capacity, in a ring buffer whose entries are
 * overwritten in place once it is full. Only POST requests whose URL starts with a fixed prefix
 * are recorded, with the time from request start to the record call as the duration. Any error
 * while recording is logged and empties the buffer.
 */
package network.speed

import com.vk.core.network.metrics.traffic.TrafficItem
import com.vk.log.L

/**
 * Stores request lengths & durations. Fixed size. Just stores the information.
 */
class TrafficAccumulator(
    private val capacity: Int
) {
    @Volatile
    private var count: Int = 0
    // Mutable objects for less GC
    @Volatile
    private var entries = ArrayList<LengthAndDuration>()

    init {
        reset()
    }

    data class LengthAndDuration(
        var length: Long,
        var duration: Long,
        var url: String,
        var method: String
    )

    fun record(item: TrafficItem) {
        try {
            if (isTrackedRequest(item)) {
                // With capacity 3, the fourth tracked request finds count at 3, wraps it to 0 and
                // overwrites entry 0.
                if (count >= capacity) {
                    count = 0
                }
                recordAt(item, count)
                count++
            }
        } catch (e: Throwable) {
            L.error("speed request accumulator", e)
            reset()
        }
    }

    fun recordAt(item: TrafficItem, index: Int) {
        val duration = System.currentTimeMillis() - item.startTime()
        if (index >= entries.size) {
            entries.add(LengthAndDuration(item.length(), duration, item.url(), item.method()))
        } else {
            entries[index].apply {
                this.length = item.length()
                this.duration = duration
                this.url = item.url()
                this.method = item.method()
            }
        }
    }

    fun reset() {
        entries = ArrayList(capacity)
        count = 0
    }

    fun isTrackedRequest(item: TrafficItem): Boolean {
        if (item.method() != "POST") return false
        return item.url().startsWith("https://api.vk.com/method/execute")
    }
}
