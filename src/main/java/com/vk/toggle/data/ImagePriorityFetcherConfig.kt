/*
 * Turns a JSON string into an immutable pair of flags for an image fetcher, with value-based
 * equality. Any string that parses as a JSON object yields an enabled config. A parse failure is
 * reported to EventTracking and yields the shared default, which is disabled.
 */
package com.vk.toggle.data

import com.vk.metrics.eventtracking.EventTracking
import org.json.JSONException
import org.json.JSONObject

class ImagePriorityFetcherConfig(val isCanceledImagesRequeueAllowed: Boolean = true, val isEnabled: Boolean = false) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImagePriorityFetcherConfig) return false
        if (isCanceledImagesRequeueAllowed != other.isCanceledImagesRequeueAllowed) return false
        if (isEnabled != other.isEnabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isCanceledImagesRequeueAllowed.hashCode()
        result = 31 * result + isEnabled.hashCode()
        return result
    }

    override fun toString(): String = "ImagePriorityFetcherConfig(" +
            "isCanceledImagesRequeueAllowed=$isCanceledImagesRequeueAllowed" + ", " +
            "isEnabled=$isEnabled" +
            ")"

    companion object Parser {
        /**
         * A single instance built with the constructor defaults (requeue allowed, not enabled).
         * Every getDefault call returns it.
         */
        private val defaultConfig: ImagePriorityFetcherConfig = ImagePriorityFetcherConfig()

        fun parse(json: String): ImagePriorityFetcherConfig {
            return try {
                // A missing allow_requeue key keeps requeueing allowed, matching the constructor
                // default. So "{}" gives requeue true and enabled true.
                json.run { JSONObject(this) }.run {
                    // A parsed config always enables the fetcher.
                    ImagePriorityFetcherConfig(
                            isCanceledImagesRequeueAllowed = optBoolean("allow_requeue", true),
                            isEnabled = true,
                            )
                }
            } catch (e: JSONException) {
                EventTracking.logException(e)
                getDefault()
            }
        }

        fun getDefault(): ImagePriorityFetcherConfig = defaultConfig
    }
}
