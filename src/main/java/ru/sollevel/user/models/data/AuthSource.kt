/*
 * Moshi JSON model: id defaults to empty, type required, list may be null.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthSource(
    @Json(name = "id")
    val id: String = "",
    @Json(name = "type")
    val type: String,
    @Json(name = "list")
    val list: List<String>?
)
