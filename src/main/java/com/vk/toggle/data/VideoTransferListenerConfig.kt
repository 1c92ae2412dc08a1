/*
 * Parses settings for a video transfer listener from JSON: a minimum byte size, a request count, a
 * timeout and a flag for excluding API requests. Every key has a fallback (8192 for the size, 0
 * for the two numbers, false for the flag) that matches the default config. So an empty JSON
 * object gives a config equal to getDefault. Malformed JSON is logged through L and answered with
 * that shared default.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject

class VideoTransferListenerConfig(val minByteSize: Int, val estimateRequestsCount: Int, val estimateTimeoutMs: Long,
        val excludeApiRequests: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoTransferListenerConfig) return false
        if (minByteSize != other.minByteSize) return false
        if (estimateRequestsCount != other.estimateRequestsCount) return false
        if (estimateTimeoutMs != other.estimateTimeoutMs) return false
        if (excludeApiRequests != other.excludeApiRequests) return false
        return true
    }

    override fun hashCode(): Int {
        var result = minByteSize.hashCode()
        result = 31 * result + estimateRequestsCount.hashCode()
        result = 31 * result + estimateTimeoutMs.hashCode()
        result = 31 * result + excludeApiRequests.hashCode()
        return result
    }

    override fun toString(): String = "VideoTransferListenerConfig(" +
            "minByteSize=$minByteSize" + ", " +
            "estimateRequestsCount=$estimateRequestsCount" + ", " +
            "estimateTimeoutMs=$estimateTimeoutMs" + ", " +
            "excludeApiRequests=$excludeApiRequests" +
            ")"

    companion object Parser {
        private val defaultConfig: VideoTransferListenerConfig = VideoTransferListenerConfig(8192, 0, 0,
                excludeApiRequests = false)

        fun parse(json: String): VideoTransferListenerConfig {
            try {
                // The return at the end of apply leaves parse. Only JSONException is caught.
                json.run { JSONObject(this) }.apply {
                    val minByteSize: Int = optInt("min_byte_size", 8192)
                    // The single-argument optInt and optLong return 0 when the key is absent or
                    // the value is not numeric.
                    val estimateRequestsCount: Int = optInt("estimate_requests_count")
                    val estimateTimeoutMs: Long = optLong("estimate_timeout_ms")
                    // Only the value 1 sets the flag, so 0 or 2 give false. A numeric string such
                    // as "1" is converted and counts. A JSON true is not a number, so optInt
                    // yields 0 and the flag stays false.
                    val excludeApiRequests: Boolean = optInt("exclude_api_requests") == 1
                    val config: VideoTransferListenerConfig = VideoTransferListenerConfig(
                            minByteSize,
                            estimateRequestsCount,
                            estimateTimeoutMs,
                            excludeApiRequests,
                    )
                    return config
                }
            } catch (e: JSONException) {
                L.e(e)
                return getDefault()
            }
        }

        fun getDefault(): VideoTransferListenerConfig = defaultConfig
    }
}
