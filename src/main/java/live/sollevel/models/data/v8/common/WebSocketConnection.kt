package live.sollevel.models.data.v8.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * WebSocketConnection
 *
 * Содержит токен для подключения к веб-сокету.
 *
 * @property token токен подключения
 */
@JsonClass(generateAdapter = true)
data class WebSocketConnection(
    @Json(name = "token")
    val token: String,
)
