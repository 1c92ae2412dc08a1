/*
 * Holds a decoded error response: an error value of caller-chosen type, optional description and
 * URI, and an optional Parcelable payload defaulting to null.
 */
package ru.galvivex.netutils

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceErrorWithData<T, D : Parcelable>(
  @Json(name = "error")
  val error: T,

  @Json(name = "error_description")
  val errorDescription: String?,

  @Json(name = "error_uri")
  val errorUri: String?,

  @Json(name = "data")
  val data: D? = null,
)
