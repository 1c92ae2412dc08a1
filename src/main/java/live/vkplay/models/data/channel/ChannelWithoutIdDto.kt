/*
 * Holds one channel's details as read from JSON by ChannelWithoutIdDtoJsonAdapter, and can be
 * passed between Android components as a Parcelable. Only hasAdultContent, description and
 * coverUrl may be null. The adapter rejects a missing or null value for every other field.
 */
package live.vkplay.models.data.channel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.channel.Flags
import live.sollevel.models.data.user.BaseUserDto
import live.vkplay.models.domain.subscriptionkind.SubscriptionKind

/**
 * The JSON key blogUrl fills the property channelUrl, so code and JSON use different names for the
 * same value.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ChannelWithoutIdDto(
    @Json(name = "count") val count: Count,
    @Json(name = "isOwner") val isOwner: Boolean,
    @Json(name = "hasAdultContent") val hasAdultContent: Boolean?,
    @Json(name = "isSubscribed") val isSubscribed: Boolean,
    @Json(name = "isBlackListedByUser") val isBlackListedByUser: Boolean,
    @Json(name = "subscriptionKind") val subscriptionKind: SubscriptionKind,
    @Json(name = "flags") val flags: Flags,
    @Json(name = "owner") val owner: BaseUserDto,
    @Json(name = "blogUrl") val channelUrl: String,
    @Json(name = "description") val description: String?,
    @Json(name = "coverUrl") val coverUrl: String?,
    @Json(name = "channelCoverType") val channelCoverType: String,
    @Json(name = "channelCoverImageUrl") val channelCoverImageUrl: String,
    @Json(name = "notifySubscription") val notifySubscription: Boolean,
) : Parcelable
