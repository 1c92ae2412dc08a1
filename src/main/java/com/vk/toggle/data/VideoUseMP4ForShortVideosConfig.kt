/*
 * Parses a duration threshold and a VP9 filtering flag for short videos from JSON. A missing
 * threshold keeps Int.MAX_VALUE and a missing flag keeps false, which match the default config. So
 * an empty object and a parse failure produce equal values. The threshold passes through
 * MathUtils.clamp with bounds 0 and Int.MAX_VALUE. Only JSONException is caught, and it is logged
 * through L.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject
import math.MathUtils

class VideoUseMP4ForShortVideosConfig(val shortVideoDurationThreshold: Int, val filterVP9: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoUseMP4ForShortVideosConfig) return false
        if (shortVideoDurationThreshold != other.shortVideoDurationThreshold) return false
        if (filterVP9 != other.filterVP9) return false
        return true
    }

    override fun hashCode(): Int {
        var result = shortVideoDurationThreshold.hashCode()
        result = 31 * result + filterVP9.hashCode()
        return result
    }

    override fun toString(): String =
            "VideoUseMP4ForShortVideosConfig(" +
                    ("shortVideoDurationThreshold=$shortVideoDurationThreshold, " +
                            "filterVP9=$filterVP9") +
                    ")"

    companion object Parser {
        /**
         * The shared instance returned by every getDefault call and after a JSONException.
         */
        private val defaultConfig = VideoUseMP4ForShortVideosConfig(Int.MAX_VALUE, false)

        fun parse(json: String): VideoUseMP4ForShortVideosConfig {
            return try {
                json.run { JSONObject(this) }.run {
                    VideoUseMP4ForShortVideosConfig(
                            MathUtils.clamp(
                                    optInt("duration_threshold", Int.MAX_VALUE),
                                    0,
                                    Int.MAX_VALUE),
                            optBoolean("filter_vp9", false)
                    )
                }
            } catch (e: JSONException) {
                L.e(e)
                getDefault()
            }
        }

        fun getDefault(): VideoUseMP4ForShortVideosConfig = defaultConfig
    }
}
