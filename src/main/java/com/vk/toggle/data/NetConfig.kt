/*
 * Holds backoff times, timeouts and feature flags read from a JSON string. parse reads each key
 * with its own fallback, so a partly filled object gives a mix of supplied and default values.
 * Input that is not a JSON object is logged and replaced as a whole by the shared DEFAULT
 * instance.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

data class NetConfig(
    val backoffMinRateApiTime: Long,
    val backoffMaxRateApiTime: Long,
    val backoffTime: Long,
    val backoffMaxTime: Long,
    val backoffLeftBoundLimitTime: Long,
    val connectTimeout: Long,
    val ioTimeout: Long,
    val voipLpTimeout: Long,
    val msgLpTimeout: Long,
    val isImageExecutor: Boolean,
    val isSocketChannel: Boolean,
    val firebaseErrorLogging: Boolean,
    val cronetConfig: String,
    val isNetSmallStat: Boolean
) {

    companion object {
        /**
         * These positional values match the parse fallbacks below, so a missing key and a failed
         * parse give the same number for that field; 15 * 60 * 1000L is 900000.
         */
        private val DEFAULT = NetConfig(
            60000L,
            15 * 60 * 1000L,
            100L,
            60000L,
            3000L,
            25L,
            25L,
            20L,
            25L,
            isImageExecutor = false,
            isSocketChannel = false,
            firebaseErrorLogging = false,
            cronetConfig = "",
            isNetSmallStat = false
        )

        fun parse(config: String): NetConfig {
            return try {
                with(JSONObject(config)) {
                    // Arguments are positional, so keys must stay in constructor order:
                    // "min_backoff_time" fills backoffMinRateApiTime and "backoff_time" fills
                    // backoffMaxRateApiTime. A cronet_config that is absent or not an object
                    // becomes an empty string.
                    NetConfig(
                        optLong("min_backoff_time", 60000L),
                        optLong("backoff_time", 15 * 60 * 1000L),
                        optLong("backoff_token_time", 100L),
                        optLong("backoff_token_time_max", 60000L),
                        optLong("backoff_left_bound_limit_time", 3000L),
                        optLong("connect_timeout", 25L),
                        optLong("io_timeout", 25L),
                        optLong("voip_lp_timeout", 20L),
                        optLong("msg_lp_timeout", 25L),
                        optBoolean("is_image_executor", false),
                        optBoolean("is_socket_channel", false),
                        optBoolean("firebase_error_logging", false),
                        optJSONObject("cronet_config")?.toString() ?: "",
                        optBoolean("is_net_small_stat", false)
                    )
                }
            } catch (e: Exception) {
                // Each getDefault() call returns the same DEFAULT instance, not a fresh copy.
                L.e(e)
                getDefault()
            }
        }

        fun getDefault() = DEFAULT
    }

}
