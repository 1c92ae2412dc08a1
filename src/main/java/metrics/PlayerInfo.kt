/*
 * Carries one finished request's statistics as read-only values behind getter methods.
 * NetStatMonitor reads the start time, method, URL, code, stream size and total time from it for
 * each log line. The companion hands out session ids from one counter for the whole process.
 */
package metrics

import com.vk.net.stat.metric.NetStatSource
import okhttp3.Protocol
import java.util.concurrent.atomic.AtomicLong

/**
 * What one finished request tells the network statistics: what was asked for and by whom, what
 * came back, how long each part took and how the HTTP stack handled it.
 */
class PlayerInfo(
    private val url: String,
    private val host: String,
    private val code: Int,
    private val streamSize: Long,
    private val mediaSize: Int?,
    private val immediatelyInMem: Boolean,
    private val protocol: Protocol?,
    private val attempt: Int,
    private val source: NetStatSource,
    private val processedBy: String?,
    private val initiator: String?,
    private val timeStartMs: Long,
    private val totalTime: Long?,
    private val isCached: Boolean,
    private val isRedirected: Boolean,
    private val dnsTime: Long?,
    private val totalMemBlocks: Int?,
    private val memoryManagerErrorCode: Int?,
    private val serverAddress: String?,
    private val isRefreshed: Boolean,
    private val requestMethod: String,
    private val errorMessage: String?,
    private val errorCount: Int,
    private val group: String?,
    private val isRetry: Boolean,
    private val cacheKey: String?,
    private val timeInterval: Long?,
) {
    /**
     * Every getter returns its constructor value unchanged, and no field is reassigned after
     * construction.
     */
    fun url(): String = url

    fun host(): String = host

    fun code(): Int = code

    fun streamSize(): Long = streamSize

    fun mediaSize(): Int? = mediaSize

    fun immediatelyInMem(): Boolean = immediatelyInMem

    fun protocol(): Protocol? = protocol

    fun attempt(): Int = attempt

    fun source(): NetStatSource = source

    fun processedBy(): String? = processedBy

    fun initiator(): String? = initiator

    fun timeStartMs(): Long = timeStartMs

    /**
     * May be null; NetStatMonitor then writes the text "null" in its line, because string
     * templates print null that way.
     */
    fun totalTime(): Long? = totalTime

    fun isCached(): Boolean = isCached

    fun isRedirected(): Boolean = isRedirected

    fun dnsTime(): Long? = dnsTime

    fun totalMemBlocks(): Int? = totalMemBlocks

    fun memoryManagerErrorCode(): Int? = memoryManagerErrorCode

    fun serverAddress(): String? = serverAddress

    fun isRefreshed(): Boolean = isRefreshed

    fun requestMethod(): String = requestMethod

    fun errorMessage(): String? = errorMessage

    fun errorCount(): Int = errorCount

    fun group(): String? = group

    fun isRetry(): Boolean = isRetry

    fun cacheKey(): String? = cacheKey

    fun timeInterval(): Long? = timeInterval

    companion object {
        /**
         * Shared by all threads, and incrementAndGet keeps concurrent callers from getting the
         * same id. It starts at 0, so the first nextSessionId returns 1 and the second returns 2.
         */
        private val sessionIds = AtomicLong()

        /** A new statistics session id, one more than the last in this process. */
        @JvmStatic
        fun nextSessionId(): Long = sessionIds.incrementAndGet()
    }
}
