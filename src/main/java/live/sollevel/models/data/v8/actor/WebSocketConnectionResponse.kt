package live.sollevel.models.data.v8.actor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key "webSocketConnection" maps to webSocketConnectionData; it and its token are
 * required.
 */
@JsonClass(generateAdapter = true)
data class WebSocketConnectionResponse(
    @field:Json(name = "webSocketConnection")
    val webSocketConnectionData: WebSocketConnectionDto
) {
    @JsonClass(generateAdapter = true)
    data class WebSocketConnectionDto(
        @field:Json(name = "token")
        val token: String
    )
}
