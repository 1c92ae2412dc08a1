package live.vkplay.database.mapper

import channelmapper.toCoverType
import historychannel.HistoryChannelEntity
import historychannel.HistoryChannelItem
import live.vkplay.commonui.verified.StreamerActivityLevel
import live.sollevel.models.data.stream.StreamChannel
import live.vkplay.models.domain.channel.Channel
import live.vkplay.models.domain.stream.StreamChannelInfo
import live.vkplay.models.domain.user.BaseUser
import live.vkplay.models.domain.user.ModeratorRole
import streammapper.toDomain

/**
 * Subscription id reuses the channel id, and order index is fixed at 0.
 */
fun StreamChannelInfo.toHistoryChannelEntity(timestamp: Long): HistoryChannelEntity =
    HistoryChannelEntity(
        channelId = channel.channelId,
        authorId = channel.owner.id,
        streamId = stream?.id,
        subscriptionId = channel.channelId,
        lastSeenTime = timestamp,
        orderIndex = 0,
    )

/**
 * The blog id fills channel, author and subscription ids alike; order comes from the caller.
 */
fun StreamChannel.toHistoryChannel(timestamp: Long, order: Int): HistoryChannelEntity =
    HistoryChannelEntity(
        channelId = channel.blog.id,
        authorId = channel.blog.id,
        streamId = stream?.id,
        subscriptionId = channel.blog.id,
        lastSeenTime = timestamp,
        orderIndex = order,
    )

fun HistoryChannelItem.toDomain(): StreamChannelInfo {
    // A null avatar URL becomes an empty string here and in the owner below.
    val textAppearance = Channel.Appearance(
        displayName = user.nick,
        nickColor = user.nickColor,
        avatarUrl = user.avatarUrlSolleVel ?: "",
    )
    // Owner id, offline type and chat block are not restored from the stored row. Subscription and
    // blocked flags always come back false. Level and owner streamer level come from the same
    // activity value.
    val converterChannel = Channel(
        channelId = channelEntity.channelId,
        channelUrl = channelEntity.channelUrl,
        ownerId = null,
        hasAgeRestriction = channelEntity.hasAdultContent,
        owner = BaseUser(
            id = user.serverId,
            nick = user.nick,
            isAvatarEmpty = user.avatarUrlSolleVel != null,
            avatarUrl = user.avatarUrlSolleVel ?: "",
            nickColor = user.nickColor,
            moderatorRole = ModeratorRole.NONE,
            isStreamer = user.isVerifiedStreamer,
            streamerLevel = StreamerActivityLevel.from(user.streamerActivity),
        ),
        isOwner = channelEntity.isOwner,
        subscriptionKind = channelEntity.subscriptionKind,
        hasSubscribeLevels = channelEntity.hasSubscriptionLevels,
        subscribersCount = channelEntity.subscribers,
        coverUrl = channelEntity.coverUrlChannel,
        hasSubscribeNotify = channelEntity.hasNotifySubscription,
        coverType = channelEntity.coverType.toCoverType(),
        channelCover = channelEntity.channelCoverImageUrl,
        hasNotify = channelEntity.hasNotify,
        offlineType = null,
        blockChat = null,
        level = StreamerActivityLevel.from(user.streamerActivity),
        appearance = textAppearance,
        isSubscribedByCurrentUser = false,
        isBlocked = false,
    )
    // A history item without a stored stream yields a null stream.
    return StreamChannelInfo(converterChannel, stream?.toDomain())
}
