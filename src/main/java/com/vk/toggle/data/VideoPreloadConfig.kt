/*
 * Parses the video preload duration and depths from JSON. The fallback passed to each opt call
 * equals the DEFAULT value, so a missing key and text that cannot be parsed both give the default
 * for that field.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject

data class VideoPreloadConfig(
    val preloadDuration: Long,
    val preloadDeepForward: Int,
    val preloadDeepBackward: Int,
    val searchDeep: Int
) {
    companion object {
        private val DEFAULT = VideoPreloadConfig(
            preloadDuration = 5000,
            preloadDeepForward = 2,
            preloadDeepBackward = 1,
            searchDeep = 10
        )

        fun getDefault() = DEFAULT

        fun parse(json: String): VideoPreloadConfig {
            return try {
                val jo = JSONObject(json)
                // Only the keys present override the defaults: {"searchDeep": 5} yields 5000, 2, 1
                // and 5. The opt calls do not throw, so the catch covers only the JSONObject
                // constructor.
                VideoPreloadConfig(
                    preloadDuration = jo.optLong("preloadDuration", 5000),
                    preloadDeepForward = jo.optInt("preloadDeepForward", 2),
                    preloadDeepBackward = jo.optInt("preloadDeepBackward", 1),
                    searchDeep = jo.optInt("searchDeep", 10)
                )
            } catch (e: JSONException) {
                L.e(e)
                getDefault()
            }
        }
    }
}
