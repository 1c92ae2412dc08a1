/*
 * Describes server-sent events settings: a read timeout, switches for SSE, SSE over QUIC, stats
 * and gzip, and three read thresholds in milliseconds for 2G, 3G and Wi-Fi. parse fills each field
 * from a JSON object string. Missing keys use the same numbers as DEFAULT, so {} yields a config
 * equal to DEFAULT, and an unparsable string returns DEFAULT itself.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

data class SseConfig(
    val readTimeout: Int,
    val sseEnabled: Boolean,
    val sseOverQuicEnabled: Boolean,
    val statEnabled: Boolean,
    val sseTwoGReadThresholdMs: Int,
    val sseThreeGReadThresholdMs: Int,
    val sseWifiReadThresholdMs: Int,
    val gzipEnabled: Boolean,
) {

    companion object {

        val DEFAULT = SseConfig(
            readTimeout = 25000,
            sseEnabled = false,
            sseOverQuicEnabled = false,
            statEnabled = false,
            sseTwoGReadThresholdMs = 15000,
            sseThreeGReadThresholdMs = 10000,
            sseWifiReadThresholdMs = 5000,
            gzipEnabled = false
        )

        fun parse(json: String): SseConfig {
            val jsonObject = try {
                JSONObject(json)
            } catch (e: Exception) {
                // Any exception while parsing is logged before falling back.
                L.e(e)
                return getDefault()
            }
            // optInt returns the given fallback for a missing key. It coerces a numeric string
            // such as "30000" and truncates a decimal such as 2.7 to 2. For example,
            // {"sse_enabled":true} keeps a 25000 ms timeout and the 15000/10000/5000 thresholds.
            return SseConfig(
                readTimeout = jsonObject.optInt("read_timeout", 25000),
                sseEnabled = jsonObject.optBoolean("sse_enabled", false),
                sseOverQuicEnabled = jsonObject.optBoolean("sse_quic", false),
                statEnabled = jsonObject.optBoolean("stat_enabled", false),
                sseTwoGReadThresholdMs = jsonObject.optInt("two_g_trsh", 15000),
                sseThreeGReadThresholdMs = jsonObject.optInt("three_g_trsh", 10000),
                sseWifiReadThresholdMs = jsonObject.optInt("wifi_trsh", 5000),
                gzipEnabled = jsonObject.optBoolean("gzip", false)
            )
        }

        fun getDefault(): SseConfig = DEFAULT
    }
}
