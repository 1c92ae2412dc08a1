/*
 * Parses two seek tolerance values, before and after, from JSON into an immutable pair with
 * value-based equality. Missing keys read as 0, and each read passes through MathUtils.clamp with
 * a lower bound of 0. A JSONException is logged and answered with the shared 0/0 default.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject
import math.MathUtils

class VideoSeekConfig(val toleranceBeforeUs: Long, val toleranceAfterUs: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoSeekConfig) return false
        if (toleranceBeforeUs != other.toleranceBeforeUs) return false
        if (toleranceAfterUs != other.toleranceAfterUs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = toleranceBeforeUs.hashCode()
        result = 31 * result + toleranceAfterUs.hashCode()
        return result
    }

    override fun toString(): String = "VideoSeekConfig(" +
            "toleranceBeforeUs=$toleranceBeforeUs" + ", " +
            "toleranceAfterUs=$toleranceAfterUs" +
            ")"

    companion object Parser {
        private val defaultConfig: VideoSeekConfig = VideoSeekConfig(0, 0)

        fun parse(json: String): VideoSeekConfig {
            try {
                // The return inside apply exits parse with the built config. Only JSONException is
                // caught, so other exceptions reach the caller.
                json.run { JSONObject(this) }.apply {
                    return VideoSeekConfig(
                            MathUtils.clamp(optLong("before", 0), 0, Long.MAX_VALUE),
                            MathUtils.clamp(optLong("after", 0), 0, Long.MAX_VALUE),
                    )
                }
            } catch (e: JSONException) {
                L.e(e)
                return getDefault()
            }
        }

        fun getDefault(): VideoSeekConfig = defaultConfig
    }
}
