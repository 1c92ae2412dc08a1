package com.vk.dto.common.account

import org.json.JSONObject

/**
 * Account config as the server sent it. The JSON is kept whole, so toJson gives back what from
 * read.
 */
class ProfilerConfig(private val json: JSONObject = JSONObject()) {

    fun toJson(): JSONObject = json

    companion object {
        fun from(json: JSONObject): ProfilerConfig = ProfilerConfig(json)
    }
}
