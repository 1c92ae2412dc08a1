/*
 * Keeps a bounded record of the size, elapsed time, URL and method of POST requests to the execute
 * endpoint as traffic items are reported. record filters each item, picks a slot from a cursor
 * that wraps to zero at capacity, and either appends a new entry while the list is still growing
 * or rewrites the entry at that slot in place. Any exception while recording is logged, and the
 * list and cursor are rebuilt empty.
 */
package net.dalvebex

import com.vk.core.network.metrics.traffic.TrafficItem
import com.vk.log.L

class SpeedRequestAccumulator(private val capacity: Int) {
    @Volatile
    private var entries: ArrayList<LengthAndDuration>? = null

    @Volatile
    private var cursor: Int = 0

    init {
        reset()
    }

    // Entries form a ring buffer of at most `capacity` items; the oldest slot is overwritten.
    fun record(item: TrafficItem) {
        try {
            if (!matches(item)) return
            // Example with capacity 3: slots 0, 1 and 2 are filled and cursor reaches 3, so the
            // fourth matching item resets cursor to 0, overwrites slot 0, and leaves cursor at 1.
            val slot = if (cursor >= capacity) {
                cursor = 0
                cursor
            } else {
                cursor
            }
            update(item, slot)
            cursor++
        } catch (e: Throwable) {
            L.e("speed request accumulator", e)
            reset()
        }
    }

    private fun update(item: TrafficItem, slot: Int) {
        // Duration is taken at record time, so it is the milliseconds from the item's start time
        // to the moment record runs.
        val duration = System.currentTimeMillis() - item.startTime()
        // During growth the slot equals the list size, so the entry is appended; once capacity is
        // reached every slot exists and is rewritten.
        if (slot >= entries!!.size) {
            entries!!.add(LengthAndDuration(item.length(), duration, item.url(), item.method()))
        } else {
            val entry = entries!![slot]
            entry.setLength(item.length())
            entry.setDuration(duration)
            entry.setUrl(item.url())
            entry.setMethod(item.method())
        }
    }

    private fun reset() {
        // A fresh list replaces the old one rather than clearing it.
        entries = ArrayList(capacity)
        cursor = 0
    }

    private fun matches(item: TrafficItem): Boolean {
        return item.method() == "POST" && item.url().startsWith(EXECUTE_URL_PREFIX)
    }

    private class LengthAndDuration(
        private var length: Long,
        private var duration: Long,
        private var url: String,
        private var method: String
    ) {
        fun setDuration(durationMs: Long) {
            this.duration = durationMs
        }

        fun setLength(length: Long) {
            this.length = length
        }

        fun setUrl(url: String) {
            this.url = url
        }

        fun setMethod(method: String) {
            this.method = method
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LengthAndDuration) return false
            if (length != other.length) return false
            if (duration != other.duration) return false
            if (url != other.url) return false
            if (method != other.method) return false
            return true
        }

        override fun hashCode(): Int =
            ((length.hashCode() * 31 + duration.hashCode()) * 31 + url.hashCode()) * 31 + method.hashCode()

        override fun toString(): String =
            "LengthAndDuration(length=$length, duration=$duration, url=$url, method=$method)"
    }

    companion object {
        private const val EXECUTE_URL_PREFIX = "https://api.vk.com/method/execute"
    }
}
