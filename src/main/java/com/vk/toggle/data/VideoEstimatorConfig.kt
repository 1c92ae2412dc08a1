/*
 * Reads an estimator name from JSON. Text that cannot be parsed gives the shared default instance.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject

data class VideoEstimatorConfig(
    val estimator: String,
) {
    companion
    object {
        private val DEFAULT = VideoEstimatorConfig(
            estimator = "default",
        )

        fun getDefault() = DEFAULT

        fun parse(json: String): VideoEstimatorConfig {
            val jo = try {
                JSONObject(json)
            } catch (e: JSONException) {
                L.e(e)
                return getDefault()
            }

            // The estimator key is required: getString throws a JSONException if it is missing,
            // and that call is outside the try, so the exception reaches the caller.
            return VideoEstimatorConfig(
                estimator = jo.getString("estimator")
            )
        }
    }
}
