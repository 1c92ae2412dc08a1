package live.vkplay.database.mapper

import live.sollevel.database.models.ChannelEntity
import live.sollevel.models.data.channel.SmallChannelDto
import live.vkplay.commonui.verified.StreamerActivityLevel
import live.vkplay.models.data.channel.ChannelCoverType
import live.vkplay.models.domain.channel.Channel
import live.vkplay.models.domain.user.BaseUser

/**
 * Channel rows of the cache. A channel row is stamped with the time it was stored.
 */
object ChannelMapper {
    fun toEntity(source: Channel, date: Long): ChannelEntity = ChannelEntity(
        serverId = source.channelId,
        channelUrl = source.channelUrl,
        hasAdultContent = source.hasAdultContent,
        subscriptionKind = source.subscriptionKind,
        isOwner = source.isOwner,
        hasSubscriptionLevels = source.hasSubscriptionLevels,
        subscribers = source.subscribers,
        time = date,
        coverUrlChannel = source.coverUrlChannel,
        isBlackListed = source.isBlackListedByUser,
        channelCoverType = source.channelCoverType.name,
        channelCoverImageUrl = source.channelCoverImageUrl,
        notifySubscription = source.hasNotifySubscription,
    )

    /** A short channel from the server; its url is its id. */
    fun toDomain(source: SmallChannelDto): Channel = Channel(
        channelId = source.channelUrl,
        channelUrl = source.channelUrl,
        hasAdultContent = source.hasAdultContent ?: false,
        owner = BaseUser(
            id = source.owner.id,
            nick = source.owner.nick,
            hasAvatar = source.owner.hasAvatar,
            avatarUrl = source.owner.avatarUrl,
            nickColor = source.owner.nickColor ?: 0,
            isVerifiedStreamer = source.owner.isVerifiedStreamer,
            streamerActivity = StreamerActivityLevel.from(source.owner.streamerActivity?.level),
        ),
        coverUrlChannel = source.coverUrl.orEmpty(),
    )
}

fun Channel.toEntity(date: Long): ChannelEntity = ChannelMapper.toEntity(this, date)

/** The stored cover type name back as a type; an unknown name gives DEFAULT. */
fun String.toCoverType(): ChannelCoverType =
    ChannelCoverType.entries.firstOrNull { it.name == this } ?: ChannelCoverType.DEFAULT
