/*
 * Reads whether video should reset on network change, with true as the fallback in every case.
 */
package com.vk.toggle.data

import com.vk.core.extensions.getBooleanOrDefault
import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject

data class VideoResetOnNetworkChangeConfig(
    val resetOnNetworkChange: Boolean
) {
    companion object {
        private val DEFAULT = VideoResetOnNetworkChangeConfig(
            resetOnNetworkChange = true
        )

        fun getDefault() = DEFAULT

        fun parse(json: String): VideoResetOnNetworkChangeConfig {
            val jo = try {
                JSONObject(json)
            } catch (e: JSONException) {
                L.e(e)
                return getDefault()
            }

            // A missing resetOnNetworkChange key gives true, which matches the default used when
            // the text does not parse, so turning the reset off needs the key set to false.
            return VideoResetOnNetworkChangeConfig(
                resetOnNetworkChange = jo.getBooleanOrDefault("resetOnNetworkChange", true)
            )
        }
    }
}
