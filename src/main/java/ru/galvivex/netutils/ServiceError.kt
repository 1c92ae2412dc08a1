/*
 * Holds a decoded error response: an error value of caller-chosen type, plus optional description,
 * URI and a code that defaults to null.
 */
package ru.galvivex.netutils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceError<T>(
  @Json(name = "error")
  val error: T,

  @Json(name = "error_description")
  val errorDescription: String?,

  @Json(name = "error_uri")
  val errorUri: String?,

  @Json(name = "code")
  val code: Int? = null,
)
