/*
 * Parses retry, reset and snackbar settings for video network errors from JSON. Text that cannot
 * be parsed gives the all-zero, all-false default, and an empty object gives equal values because
 * optInt and optLong fall back to 0.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject

data class VideoNetworkErrorResolverConfig(
    val retryCount: Int,
    val replayDelayMs: Long,
    val needResetPlayerWithNetworkError: Boolean,
    val needShowLostNetworkSnackbar: Boolean
) {
    companion object {
        private val DEFAULT = VideoNetworkErrorResolverConfig(
            retryCount = 0,
            replayDelayMs = 0,
            needResetPlayerWithNetworkError = false,
            needShowLostNetworkSnackbar = false
        )

        fun getDefault() = DEFAULT

        fun parse(json: String): VideoNetworkErrorResolverConfig {
            val jo = try {
                JSONObject(json)
            } catch (e: JSONException) {
                L.e(e)
                return getDefault()
            }

            // The two flags are true only for the value 1, so 2 or a missing key gives false.
            // retryCount comes from network_count.
            return VideoNetworkErrorResolverConfig(
                retryCount = jo.optInt("network_count"),
                replayDelayMs = jo.optLong("delay"),
                needResetPlayerWithNetworkError = jo.optInt("reset_player_by_network_error") == 1,
                needShowLostNetworkSnackbar = jo.optInt("show_snackbar") == 1
            )
        }
    }
}
