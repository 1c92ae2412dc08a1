package ru.sollevel.user.models.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.media3.common.util.UnstableApi

/**
 * The JSON key blogUrl fills channelUrl, and sollevelProfileLink fills solleVelProfileLink.
 * isStreamer, paidFunctionsAvailable and isReadyToMakeReview fall back to false when absent.
 */
@UnstableApi
@JsonClass(generateAdapter = true)
internal data class OldUserData(
    @Json(name = "id")
    val id: String,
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
    val notifications: Notifications,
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
)
