package ru.sollevel.user.models.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Notification settings of the user; "newStream" is required.
 */
@JsonClass(generateAdapter = true)
data class Notifications(
    @Json(name = "newStream")
    val newStream: NotificationMethods,
)
