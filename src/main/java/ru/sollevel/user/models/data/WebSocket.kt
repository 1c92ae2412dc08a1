/*
 * Wraps the single required channel string that a user record carries under webSocket.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebSocket(
    @Json(name = "channel")
    val channel: String
)
