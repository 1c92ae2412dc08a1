package live.vkplay.database.mapper

import live.vkplay.database.mapper.toCoverType
import live.sollevel.database.models.HistoryChannelEntity
import live.sollevel.database.models.HistoryChannelItem
import live.vkplay.commonui.verified.StreamerActivityLevel
import live.sollevel.models.data.stream.StreamChannel
import live.vkplay.models.domain.channel.Channel
import live.vkplay.models.domain.stream.StreamChannelInfo
import live.vkplay.models.domain.user.BaseUser
import live.vkplay.models.domain.user.ModeratorRole
import live.vkplay.database.mapper.toDomain

/**
 * Uses the channel id as both id and channelId, stamps the given time and always sets order to 0.
 * streamId is null when no stream is attached.
 */
fun StreamChannelInfo.toHistoryChannelEntity(timestamp: Long): HistoryChannelEntity =
    HistoryChannelEntity(
        channelId = channel.channelId,
        ownerId = channel.owner.id,
        streamId = stream?.id,
        id = channel.channelId,
        time = timestamp,
        order = 0,
    )

/**
 * The blog url is the channel's id (as ChannelMapper.toDomain gives it), the owner's id the author's; order comes from the caller.
 */
fun StreamChannel.toHistoryChannel(timestamp: Long, order: Int): HistoryChannelEntity =
    HistoryChannelEntity(
        channelId = smallChannelDto.channelUrl,
        ownerId = smallChannelDto.owner.id,
        streamId = stream?.id,
        id = smallChannelDto.channelUrl,
        time = timestamp,
        order = order,
    )

/**
 * Rebuilds the domain channel from the stored channel and user rows and fills the values that are
 * not stored with fixed defaults.
 */
fun HistoryChannelItem.toDomain(): StreamChannelInfo {
    // A missing avatar URL becomes the empty string, as it does for the owner below.
    val textAppearance = Channel.Appearance(
        nick = user.nick,
        nickColor = user.nickColor,
        avatarUrl = user.avatarUrl ?: "",
    )
    // The owner role is always NONE, and isSubscribed and isBlackListedByUser are always false.
    // hasAvatar is true only when the stored avatar URL is non-null. Both streamerActivity fields
    // come from user.streamerActivity through StreamerActivityLevel.from.
    val converterChannel = Channel(
        channelId = channelEntity.serverId,
        channelUrl = channelEntity.channelUrl,
        hasAdultContent = channelEntity.hasAdultContent,
        owner = BaseUser(
            id = user.serverId,
            nick = user.nick,
            hasAvatar = user.avatarUrl != null,
            avatarUrl = user.avatarUrl ?: "",
            nickColor = user.nickColor,
            role = ModeratorRole.NONE,
            isVerifiedStreamer = user.isVerifiedStreamer,
            streamerActivity = StreamerActivityLevel.from(user.streamerActivity),
        ),
        isOwner = channelEntity.isOwner,
        subscriptionKind = channelEntity.subscriptionKind,
        hasSubscriptionLevels = channelEntity.hasSubscriptionLevels,
        subscribers = channelEntity.subscribers,
        coverUrlChannel = channelEntity.coverUrlChannel,
        hasNotifySubscription = channelEntity.notifySubscription,
        channelCoverType = channelEntity.channelCoverType.toCoverType(),
        channelCoverImageUrl = channelEntity.channelCoverImageUrl,
        streamerActivity = StreamerActivityLevel.from(user.streamerActivity),
        appearance = textAppearance,
        isSubscribed = false,
        isBlackListedByUser = false,
    )
    // The stream part stays null when the item has no stored stream.
    return StreamChannelInfo(converterChannel, stream?.toDomain())
}
