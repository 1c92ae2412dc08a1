/*
 * Holds one response that pairs a viewer's profile with optional channel, subscription, stat, ban
 * and moderator data, each read under its own JSON key.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only user and subscriberInfo are non-null, and the JSON key blog fills channelUrl.
 */
@JsonClass(generateAdapter = true)
data class ViewerStatResponseDto(
    @Json(name = "user")
    val user: ViewerStatDto,
    @Json(name = "blog")
    val channelUrl: ChannelUrlDto?,
    @Json(name = "subscriberInfo")
    val subscriberInfo: SubscriberInfoDto,
    @Json(name = "stat")
    val stat: StatDto?,
    @Json(name = "bans")
    val bans: List<BanDto>?,
    @Json(name = "moderator")
    val moderator: ModeratorDto?
)
