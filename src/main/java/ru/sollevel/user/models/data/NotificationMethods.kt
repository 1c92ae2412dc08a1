/*
 * Two optional notification switches, each of which is null when its JSON key is absent.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationMethods(
    @Json(name = "mobile_push")
    val mobilePush: Boolean? = null,
    @Json(name = "mail")
    val mail: Boolean? = null,
)
