package live.sollevel.models.data.v8.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * WebSocketChannel
 *
 * Содержит данные канала веб-сокета.
 *
 * @property name имя канала
 * @property token токен канала
 */
@JsonClass(generateAdapter = true)
data class WebSocketChannel(
    @Json(name = "name")
    val name: String,
    @Json(name = "token")
    val token: String,
)
