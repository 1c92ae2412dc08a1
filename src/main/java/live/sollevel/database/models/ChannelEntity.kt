package live.sollevel.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import live.vkplay.models.domain.subscriptionkind.SubscriptionKind

/**
 * One cached channel, stored as SubscriptionKindConverter writes its subscription kind.
 */
@Entity
data class ChannelEntity(
    @PrimaryKey
    val serverId: String,
    val channelUrl: String,
    val hasAdultContent: Boolean,
    val subscriptionKind: SubscriptionKind,
    val isOwner: Boolean,
    val hasSubscriptionLevels: Boolean,
    val subscribers: Long,
    val time: Long,
    val coverUrlChannel: String,
    val isBlackListed: Boolean = false,
    val channelCoverType: String = "",
    val channelCoverImageUrl: String = "",
    val notifySubscription: Boolean = false,
)
