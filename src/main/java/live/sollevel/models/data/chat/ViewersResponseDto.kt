/*
 * Holds the viewer list response: a required owner, required moderator and user lists, and two ban
 * lists that may be null or missing.
 */
package live.sollevel.models.data.chat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.user.BaseUserDto

@JsonClass(generateAdapter = true)
internal data class ViewersResponseDto(
    @Json(name = "owner")
    val owner: BaseUserDto,
    @Json(name = "moderators")
    val moderators: List<BaseUserDto>,
    @Json(name = "users")
    val users: List<BaseUserDto>,
    @Json(name = "temporaryBannedUsers")
    val temporaryBannedUsers: List<BaseUserDto>?,
    @Json(name = "permanentBannedUsers")
    val permanentBannedUsers: List<BaseUserDto>?,
)
