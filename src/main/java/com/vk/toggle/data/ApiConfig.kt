package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

/**
 * The API methods config toggle, kept as its JSON object.
 */
class ApiConfig(val methods: JSONObject) {

    companion object {

        /**
         * Malformed JSON logs and gives an empty config.
         */
        fun from(json: String): ApiConfig {
            return try {
                ApiConfig(JSONObject(json))
            } catch (e: Exception) {
                L.e(e)
                ApiConfig(JSONObject())
            }
        }
    }
}
