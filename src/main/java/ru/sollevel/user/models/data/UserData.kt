/*
 * Holds one user's profile as exchanged in JSON, read and written by UserDataJsonAdapter. The
 * order of the properties matters: that adapter's default bit mask and its reflective constructor
 * lookup both follow this declaration order.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Six properties have defaults and may be absent from JSON: isStreamer, channelUrl, webSocket,
 * paidFunctionsAvailable, isReadyToMakeReview and selfDeleteAt. Two JSON keys differ from their
 * property names: blogUrl maps to channelUrl, and sollevelProfileLink maps to solleVelProfileLink.
 */
@JsonClass(generateAdapter = true)
data class UserData(
    @Json(name = "id")
    val id: String,
    @Json(name = "isTestUser")
    val isTestUser: Boolean,
    @Json(name = "nick")
    val nick: String,
    @Json(name = "hasAvatar")
    val hasAvatar: Boolean,
    @Json(name = "hasVKLinks")
    val hasVKLinks: Boolean?,
    @Json(name = "isStreamer")
    val isStreamer: Boolean = false,
    @Json(name = "blogUrl")
    val channelUrl: String? = null,
    @Json(name = "avatarUrl")
    val avatarUrl: String,
    @Json(name = "flags")
    val flags: FrontendFlagsDto,
    @Json(name = "authSource")
    val authSource: AuthSource,
    @Json(name = "notifications")
    val notifications: Notifications?,
    @Json(name = "webSocket")
    val webSocket: WebSocket? = null,
    @Json(name = "nickColor")
    val nickColor: Int?,
    @Json(name = "sollevelProfileLink")
    val solleVelProfileLink: String?,
    @Json(name = "paidFunctionsAvailable")
    val paidFunctionsAvailable: Boolean = false,
    @Json(name = "isReadyToMakeReview")
    val isReadyToMakeReview: Boolean = false,
    @Json(name = "managedChannels")
    val managedChannels: List<ManagedChannelDto>?,
    @Json(name = "createdAt")
    val createdAt: Long,
    @Json(name = "selfDeleteAt")
    val selfDeleteAt: Long? = null
)
