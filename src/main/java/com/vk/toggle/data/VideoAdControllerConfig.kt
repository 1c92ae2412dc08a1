/*
 * Reads from a JSON object string whether a midroll plays after a seek, falling back to false.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject

data class VideoAdControllerConfig(
    val playMidrollAfterSeek: Boolean
) {

    companion object {

        val DEFAULT = VideoAdControllerConfig(playMidrollAfterSeek = false)

        fun parse(json: String): VideoAdControllerConfig {
            return try {
                val jsonObject = JSONObject(json)
                // getBoolean throws JSONException for a missing key, or for a value that is
                // neither a boolean nor the text true or false. The catch below then yields
                // DEFAULT's false.
                VideoAdControllerConfig(jsonObject.getBoolean("midroll_after_seek"))
            } catch (e: JSONException) {
                L.e(e)
                getDefault()
            }
        }

        fun getDefault() = DEFAULT
    }
}
