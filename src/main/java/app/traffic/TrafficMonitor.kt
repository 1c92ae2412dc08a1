/*
 * Tracks in-flight OkHttp requests as TrafficItem entries keyed by request, and turns a
 * TrafficLight on with an item's content type while a tracked item reports an active state.
 * addItem registers a request, onResponse updates its item from the Content-Length and
 * Content-Type headers, and removeItem records the item into a TrafficAccumulator before dropping
 * it. A task rescheduled every 6 seconds after a first 12-second delay turns the light off when no
 * item is active.
 */
package app.traffic

import com.vk.core.concurrent.ThreadPools
import com.vk.core.network.metrics.traffic.TrafficItem
import com.vk.core.network.metrics.traffic.TrafficLight
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import network.speed.TrafficAccumulator
import okhttp3.Request
import okhttp3.Response

class TrafficMonitor {
    fun onResponse(request: Request, response: Response) {
        val traffic = response.headers
        val lengthHeader = traffic["Content-Length"]
        val mimeType = traffic["Content-Type"]

        val trafficType = TrafficItem.contentTypeOf(mimeType, request)

        val item = items[request]
        if (item != null) {
            // A missing Content-Length counts as 0; a non-numeric value makes toLong throw
            // NumberFormatException.
            val trafficLength = lengthHeader?.toLong() ?: 0L
            item.update(trafficType, trafficLength)
        }

        // Runs even when the request is untracked; releaseIfDone then returns false without
        // touching the light.
        releaseIfDone(item)
    }

    private val items = ConcurrentHashMap<Request, TrafficItem>()

    private val trafficLight = TrafficLight()

    private val queue = TrafficAccumulator(10)

    private val cleanupTask: Runnable = Runnable { periodicCheck(this) }

    init {
        schedule(12_000)
    }

    fun addItem(request: Request) {
        val item = TrafficItem.create(request)
        items[request] = item
    }

    fun releaseReadyItems() {
        for (entry in items.entries) {
            if (releaseIfDone(entry.value)) return
        }
        trafficLight.turnOff()
    }

    fun removeItem(request: Request) {
        items[request]?.let { queue.record(it) }
        items.remove(request)
    }

    interface TrafficCallback {
        fun onUrl(url: String): Boolean
        fun onOpen()
        fun onClose()
    }

    companion object {
        fun periodicCheck(monitor: TrafficMonitor) {
            monitor.releaseReadyItems()
            monitor.schedule(6_000)
        }
    }

    fun isTrafficLightOn(): Boolean = trafficLight.isOn

    fun releaseIfDone(item: TrafficItem?): Boolean {
        if (item != null && TrafficItem.isActive(item.state)) {
            trafficLight.turnOn(item.contentType)
            return true
        }
        return false
    }

    fun schedule(delay: Long) {
        val scheduler = ThreadPools.networkScheduler
        scheduler.scheduleDirect(cleanupTask, delay, TimeUnit.MILLISECONDS)
    }
}
