package com.vk.toggle.data

import com.vk.core.extensions.getLongOrNull
import org.json.JSONObject

/**
 * Параметры для таймаутов исходящих запросов на клиентской стороне
 */
data class VideoCustomRequestTimeoutConfig(
    /**
     * Таймаут соеденения с сервером
     */
    val connectTimeoutMs: Long?,
    /**
     * Таймаут на вычитывание ответа
     */
    val readTimeoutMs: Long?,
) {
    companion object {
        fun parse(json: String): VideoCustomRequestTimeoutConfig? {
            // Malformed JSON is not caught here, so the JSONException reaches the caller.
            val jo = JSONObject(json)
            // Null only when both timeout keys are absent; either key alone keeps the config, with
            // the other left null.
            return VideoCustomRequestTimeoutConfig(
                connectTimeoutMs = jo.getLongOrNull("connect_timeout_ms"),
                readTimeoutMs = jo.getLongOrNull("read_timeout_ms")
            ).takeIf { !(it.connectTimeoutMs == null && it.readTimeoutMs == null) }
        }
    }
}
