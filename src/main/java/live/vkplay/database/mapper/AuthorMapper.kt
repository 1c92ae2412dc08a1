/*
 * Builds cache author rows from either the domain user or the server's user DTO. Both copy the id,
 * nick, avatar url, nick colour and verified flag.
 */
package live.vkplay.database.mapper

import live.sollevel.models.data.author.cache.AuthorEntity
import live.sollevel.models.data.user.BaseUserDto
import live.vkplay.models.domain.user.BaseUser

/**
 * Author rows of the cache; the streamer activity is stored by its level number.
 */
object AuthorMapper {
    /**
     * Stores the activity as the enum's ordinal, the index that StreamerActivityLevel.from looks
     * up when reading it back.
     */
    fun fromDomain(source: BaseUser): AuthorEntity = AuthorEntity(
        serverId = source.id,
        nick = source.nick,
        avatarUrl = source.avatarUrl,
        nickColor = source.nickColor,
        isVerifiedStreamer = source.isVerifiedStreamer,
        streamerActivity = source.streamerActivity?.ordinal,
    )

    /**
     * Here the stored number is the server's level exactly as sent, and a missing nickColor
     * becomes 0.
     */
    fun fromData(source: BaseUserDto): AuthorEntity = AuthorEntity(
        serverId = source.id,
        nick = source.nick,
        avatarUrl = source.avatarUrl,
        nickColor = source.nickColor ?: 0,
        isVerifiedStreamer = source.isVerifiedStreamer,
        streamerActivity = source.streamerActivity?.level,
    )
}
