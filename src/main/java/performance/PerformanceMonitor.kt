package performance

import com.vk.api.request.core.ApiRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts of API requests that failed, by method, and of requests interrupted because their
 * subscriber went away (RxApiRequest records them for requests with tracking enabled).
 */
object PerformanceMonitor {

    val monitor = RequestMonitor()

    class RequestMonitor {
        private val failed = ConcurrentHashMap<String, AtomicInteger>()
        private val interrupts = AtomicInteger()

        fun recordRequest(request: ApiRequest<*>) {
            failed.getOrPut(request.method) { AtomicInteger() }.incrementAndGet()
        }

        fun recordInterrupt() {
            interrupts.incrementAndGet()
        }
    }
}
