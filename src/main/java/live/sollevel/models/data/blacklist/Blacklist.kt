package live.sollevel.models.data.blacklist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * isVerifiedStreamer and solleVelProfileLink may be absent from JSON; nickColor may be absent or
 * null; the rest are required.
 */
@JsonClass(generateAdapter = true)
data class Blacklist(
    @Json(name = "id")
    val id: String,
    @Json(name = "blacklistedAt")
    val blacklistedAt: Long,
    @Json(name = "isVerifiedStreamer")
    val isVerifiedStreamer: Boolean = false,
    @Json(name = "sollevelProfileLink")
    val solleVelProfileLink: String? = null,
    @Json(name = "avatarUrl")
    val avatarUrl: String,
    @Json(name = "hasAvatar")
    val hasAvatar: Boolean,
    @Json(name = "nick")
    val nick: String,
    @Json(name = "nickColor")
    val nickColor: Int?
)
