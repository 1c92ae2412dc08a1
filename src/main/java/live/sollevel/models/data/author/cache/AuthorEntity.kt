/*
 * Author record with id, nick, avatar, colour and streamer fields; only avatarUrl has a default.
 */
package live.sollevel.models.data.author.cache

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorEntity(
    val serverId: String,
    val nick: String,
    val avatarUrl: String? = null,
    val nickColor: Int,
    val isVerifiedStreamer: Boolean,
    val streamerActivity: Int?,
)
