package live.sollevel.commonapi.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Describes a user read from JSON: id, hasAvatar, avatarUrl and nick are non-nullable, while
 * profileLinks, a list of ProfileLinkDto, and nickColor may be null.
 */
@JsonClass(generateAdapter = true)
data class UserDto(
    @Json(name = "id")
    val id: Int,
    @Json(name = "profileLinks")
    val profileLinks: List<ProfileLinkDto>?,
    @Json(name = "hasAvatar")
    val hasAvatar: Boolean,
    @Json(name = "avatarUrl")
    val avatarUrl: String,
    @Json(name = "nick")
    val nick: String,
    @Json(name = "nickColor")
    val nickColor: Int?
)
