/*
 * Holds a nick and an avatar URL, both non-null, under JSON keys of the same names.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwnerDto(
  @Json(name = "nick") val nick: String,
  @Json(name = "avatarUrl") val avatarUrl: String
)
