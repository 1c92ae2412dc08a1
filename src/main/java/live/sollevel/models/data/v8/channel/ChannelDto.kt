/*
 * Channel record mapped from JSON: seven properties are non-null, five more are nullable, and
 * willBeDeletedAt alone has a default, null. The field use-site target attaches each Json name to
 * the backing field, and that default is what lets a decoder omit willBeDeletedAt.
 */
package live.sollevel.models.data.v8.channel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelDto(
    @field:Json(name = "url")
    val url: String,
    @field:Json(name = "id")
    val id: Long,
    @field:Json(name = "hasAdultContent")
    val hasAdultContent: Boolean,
    @field:Json(name = "channelStatus")
    val channelStatus: ChannelStatusDto,
    @field:Json(name = "nick")
    val nick: String,
    @field:Json(name = "nickColor")
    val nickColor: Long,
    @field:Json(name = "avatarUrl")
    val avatarUrl: String,
    @field:Json(name = "activityLevel")
    val activityLevel: ActivityLevel?,
    @field:Json(name = "coverType")
    val coverType: CoverTypeDto?,
    @field:Json(name = "coverUrl")
    val coverUrl: String?,
    @field:Json(name = "streamId")
    val streamId: String?,
    @field:Json(name = "counters")
    val counters: CountersDto?,
    @field:Json(name = "willBeDeletedAt")
    val willBeDeletedAt: Long? = null

)
